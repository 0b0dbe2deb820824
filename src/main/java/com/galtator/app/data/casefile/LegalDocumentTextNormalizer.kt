/*
 * Unifies Arabic letter forms, digits and whitespace in Persian text.
 */
package com.galtator.app.data.casefile

object LegalDocumentTextNormalizer {
    /**
     * The final trim is needed because a zero-width non-joiner at either edge becomes a space;
     * both digit offsets land on 48..57, e.g. 1781 - 1728 = 53, '5'.
     */
    fun normalize(value: String): String {
        return value
            .trim()
            .replace('ي', 'ی')
            .replace('ك', 'ک')
            .replace('\u200C', ' ')
            .map { character ->
                // Persian and Arabic-Indic digits become ASCII digits
                when (character.code) {
                    in 1776..1785 -> character.code - 1728
                    in 1632..1641 -> character.code - 1584
                    else -> character.code
                }.toChar()
            }
            .joinToString("")
            .replace(Regex("\\s+"), " ")
            .trim()
    }
}
