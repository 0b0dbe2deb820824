/*
 * Unifies Arabic yeh and kaf forms with Persian ones and turns zero-width non-joiners into spaces,
 * collapsing whitespace.
 */
package com.galtator.app.domain.voice

object VoiceTextNormalizer {
    fun normalize(value: String): String =
        value
            .trim()
            .replace('ي', 'ی')
            .replace('ى', 'ی')
            .replace('ك', 'ک')
            .replace("\u200c", " ")
            .replace(Regex("\\s+"), " ")
}
