/*
 * Lists the two professional grades, each with a stored code and Persian title, and maps stored or
 * typed text back to a grade.
 */
package com.galtator.app.data.profile

public enum class LawyerProfessionalGrade(public val storageValue: String, public val title: String) {
    Trainee("TRAINEE", "کارآموز"),
    FirstGrade("FIRST_GRADE", "وکیل پایه یک"),
    ;

    public companion object {
        public fun fromStored(value: String): LawyerProfessionalGrade? {
            val normalized = value.trim()
            return when {
                // Matches the exact code or any text containing the keyword; checked first, so
                // text with both keywords resolves to Trainee.
                normalized == Trainee.storageValue || normalized.contains("کارآموز") -> Trainee
                normalized == FirstGrade.storageValue || normalized.contains("پایه یک") -> FirstGrade
                else -> null
            }
        }

        /**
         * Returns the canonical code, or an empty string when nothing matches.
         */
        public fun normalizeStorage(value: String): String = fromStored(value)?.storageValue.orEmpty()
    }
}
