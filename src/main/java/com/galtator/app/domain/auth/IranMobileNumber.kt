/*
 * Normalizes Iranian mobile numbers: Persian and Arabic-Indic digits become ASCII, and the result
 * is then either filtered for typing or converted to the +98 or the domestic 0-prefixed form.
 */
package com.galtator.app.domain.auth

object IranMobileNumber {
    private const val MAX_INPUT_LENGTH = 16

    // Persian and Arabic-Indic digits mapped to their ASCII counterparts.
    private val localizedDigits: Map<Char, Char> = buildMap {
        // Both digit ranges are contiguous code points, so adding the index maps each digit to its
        // ASCII twin.
        for (index in 0..9) {
            put('۰' + index, '0' + index)
            put('٠' + index, '0' + index)
        }
    }

    fun normalizeDigits(value: String): String =
        value.map { character -> localizedDigits[character] ?: character }.joinToString("")

    fun sanitizeInput(value: String): String {
        val normalized = normalizeDigits(value)
        return buildString {
            normalized.forEachIndexed { index, character ->
                when {
                    character.isDigit() -> append(character)
                    // A plus survives only at index 0 of the normalized string, so a space before
                    // it causes the plus to be dropped.
                    character == '+' && index == 0 -> append(character)
                }
            }
        }.take(MAX_INPUT_LENGTH)
    }

    fun toE164(value: String): String? {
        val normalized = normalizeDigits(value)
            .trim()
            .replace(IGNORED_CHARACTERS, "")
            .removePrefix("+")

        // Example: '0912 345 6789' strips to 09123456789, drops one character and yields
        // +989123456789; any input matching none of these three shapes returns null.
        val mobileNine = when {
            normalized.matches(Regex("^09\\d{9}$")) -> normalized.drop(1)
            normalized.matches(Regex("^989\\d{9}$")) -> normalized.drop(2)
            normalized.matches(Regex("^00989\\d{9}$")) -> normalized.drop(4)
            else -> return null
        }

        return "+98$mobileNine"
    }

    fun toDomestic(value: String): String? =
        toE164(value)?.removePrefix("+98")?.let { mobileNine -> "0$mobileNine" }

    private val IGNORED_CHARACTERS = Regex("[\\s()\\-]")
}
