/*
 * Rewrites Persian and Arabic-Indic digits and separators as ASCII so numeric parsers can read
 * user input.
 */
package com.galtator.app.domain.reminder

object PersianNumberNormalizer {
    fun normalize(input: String): String {
        val persianDigits = "۰۱۲۳۴۵۶۷۸۹"
        val arabicDigits = "٠١٢٣٤٥٦٧٨٩"

        return buildString(input.length) {
            input.forEach { character ->
                val persianIndex = persianDigits.indexOf(character)
                val arabicIndex = arabicDigits.indexOf(character)
                when {
                    // A digit's position in its table is its value, so the character at index 3
                    // becomes '0' + 3 = '3'.
                    persianIndex >= 0 -> append('0' + persianIndex)
                    arabicIndex >= 0 -> append('0' + arabicIndex)
                    // The Arabic decimal mark becomes '.' and the Arabic comma becomes ','. Every
                    // other character passes through, and the result is trimmed.
                    character == '٫' -> append('.')
                    character == '،' -> append(',')
                    else -> append(character)
                }
            }
        }.trim()
    }
}
