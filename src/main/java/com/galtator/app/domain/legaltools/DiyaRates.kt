package com.galtator.app.domain.legaltools

/**
 * A dated set of diya rates, kept separate from the calculator.
 */
data class DiyaRates(
    val year: Int,
    val ordinaryMonthRials: Long,
    val sacredMonthRials: Long,
    val sourceNote: String,
) {
    /**
     * The sacred-month amount is the ordinary one raised by a third: 21,000,000,000 × 4/3 =
     * 28,000,000,000. CURRENT is calculate's default rates.
     */
    companion object {
        /** Rates for the Jalali year 1405. */
        val RATES_1405 =
            DiyaRates(
                year = 1405,
                ordinaryMonthRials = 21_000_000_000L,
                sacredMonthRials = 28_000_000_000L,
                sourceNote = "نرخ دیه اعلامی قوه قضاییه برای سال ۱۴۰۵",
            )

        /** The rates bundled with this build. */
        val CURRENT = RATES_1405
    }
}
