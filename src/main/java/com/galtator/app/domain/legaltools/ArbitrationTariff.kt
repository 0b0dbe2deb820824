package com.galtator.app.domain.legaltools

/**
 * Official arbitration fee rates, keyed by tariff version.
 */
data class ArbitrationTariff(
    val version: String,
    val approvedOn: String,            // approval year in Persian digits
    val sourceNote: String,
    /** Financial-dispute brackets, applied marginally (like income tax). */
    val financialBrackets: List<Bracket>,
    val financialCapRials: Long,       // hard cap for financial disputes
    val nonFinancialPerArbitratorMinRials: Long,
    val nonFinancialPerArbitratorMaxRials: Long,
    val advanceSharePercent: Double,   // advance payment share, in percent
) {
    /** upToRials == null means "and above". rate is a percent. */
    data class Bracket(val upToRials: Long?, val ratePercent: Double, val labelFa: String)

    /**
     * Brackets are marginal and ordered by rising upToRials, with the open-ended null bracket
     * last. For 60 billion Rials the fee is 200m + 400m + 50m = 650m. The 1.5 billion cap is first
     * reached at 360 billion.
     */
    companion object {
        /** Tariff approved in 1401. */
        val TARIFF_1401 = ArbitrationTariff(
            version = "arbitration-1401",
            approvedOn = "۱۴۰۱",
            sourceNote = "آیین‌نامه حق‌الزحمه داوری — مصوبه ۳۵۰۵۰/۱۰۰ مورخ ۱۴۰۱/۶/۵ رییس قوه قضاییه، در اجرای ماده ۴۹۸ قانون آیین دادرسی مدنی",
            financialBrackets = listOf(
                Bracket(10_000_000_000L, 2.0, "تا ۱۰ میلیارد ریال"),
                Bracket(50_000_000_000L, 1.0, "مازاد ۱۰ تا ۵۰ میلیارد ریال"),
                Bracket(100_000_000_000L, 0.5, "مازاد ۵۰ تا ۱۰۰ میلیارد ریال"),
                Bracket(null, 0.25, "مازاد بر ۱۰۰ میلیارد ریال"),
            ),
            financialCapRials = 1_500_000_000L,
            nonFinancialPerArbitratorMinRials = 5_000_000L,
            nonFinancialPerArbitratorMaxRials = 30_000_000L,
            advanceSharePercent = 25.0,
        )

        /**
         * CURRENT is the same instance as TARIFF_1401, so its rates are always the 1401 figures.
         */
        val CURRENT = TARIFF_1401
    }
}
