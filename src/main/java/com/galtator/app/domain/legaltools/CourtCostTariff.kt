package com.galtator.app.domain.legaltools

/** A versioned set of government court-fee parameters. */
data class CourtCostTariff(
    val version: String,              // stable id, e.g. "court-cost-1404"
    val approvedOn: String,           // Solar year
    val sourceNote: String,           // where the figures come from
    /** Monetary bands: a claim-value threshold with a lower and an upper
     *  first-instance rate, plus single rates for appeal and cassation. */
    val firstInstanceThresholdRials: Long,
    val firstInstanceLowerRatePercent: Double,
    val firstInstanceUpperRatePercent: Double,
    val appealRatePercent: Double,
    val cassationRatePercent: Double,
    /** Claim assumed when a monetary case states no amount. */
    val undeterminedClaimRials: Long,
    /** Non-monetary cases have no claim-value base, so they are quoted as a
     *  flat range. */
    val nonFinancialMinRials: Long,
    val nonFinancialMaxRials: Long
) {
    /**
     * Each tariff stays as its own constant and CURRENT is repointed, so adding new figures leaves
     * earlier sets intact.
     */
    companion object {
        /**
         * Rates are percentages, so 2.5 means 2.5 rials per 100, not a fraction. All amounts are
         * whole rials, and nonFinancialMinRials must stay at or below nonFinancialMaxRials for the
         * quoted range to make sense.
         */
        val TARIFF_1404 = CourtCostTariff(
            version = "court-cost-1404",
            approvedOn = "۱۴۰۴",
            sourceNote = "تعرفه خدمات قضایی ۱۴۰۴ — بند ۱۲ ماده ۳ قانون وصول برخی از درآمدهای دولت",
            firstInstanceThresholdRials = 200_000_000,
            firstInstanceLowerRatePercent = 2.5,
            firstInstanceUpperRatePercent = 3.5,
            appealRatePercent = 4.5,
            cassationRatePercent = 5.5,
            undeterminedClaimRials = 1_500_000,
            nonFinancialMinRials = 400_000,
            nonFinancialMaxRials = 1_800_000
        )

        /** The tariff the app currently applies. */
        val CURRENT: CourtCostTariff = TARIFF_1404
    }
}
