package com.galtator.app.domain.legaltools

/**
 * مدل دادهٔ آیین‌نامهٔ تعرفهٔ حق‌الوکاله (مصوب اسفند ۱۳۹۸).
 * هر بازهٔ مالی: تا `upperBoundRials` ریال به نرخ `ratePercent`؛ `null` = نامحدود (پلکان).
 */
data class LegalFeeTariff(
    val version: String,
    val approvedOn: String,
    val sourceNote: String,
    val financialBrackets: List<FeeBracket>,
    val finalJudgmentRatePercent: Double,
    val taxStampRatePercent: Double,
    val specialistBonusPercent: Double,
    val fixedRanges: Map<FixedFeeCategory, FeeRange>,
) {
    /**
     * Bracket bounds are in rials and ascend in TARIFF_1398; the last has a null bound, so it
     * covers every amount above 30,000,000,000.
     */
    data class FeeBracket(val upperBoundRials: Long?, val ratePercent: Double)

    /**
     * The minimum and maximum are in rials; DISCIPLINARY's minimum of zero allows no fee.
     */
    data class FeeRange(val minRials: Long, val maxRials: Long, val titleFa: String)

    enum class FixedFeeCategory {
        FAMILY_AND_PROBATE,
        NON_FINANCIAL,
        ADMINISTRATIVE_COURT,
        DISCIPLINARY,
        EXTRAORDINARY_REVIEW,
    }

    /**
     * Percent fields hold whole percentages (5.0 means 5%), which is why taxStampBreakdown divides
     * by 100.
     */
    companion object {
        /**
         * جداول آیین‌نامهٔ تعرفه (مصوب ۱۳۹۸/۱۲/۲۸).
         */
        val TARIFF_1398 = LegalFeeTariff(
            version = "tariff-1398-12-28",
            approvedOn = "۱۳۹۸/۱۲/۲۸",
            sourceNote = "آیین‌نامه تعرفه حق‌الوکاله مصوب رئیس قوه قضاییه — ماده ۹، ۱۳، ۱۹، ۲۰ و ۲۱",
            financialBrackets = listOf(
                FeeBracket(500_000_000, 8.0),
                FeeBracket(2_000_000_000, 7.0),
                FeeBracket(10_000_000_000, 5.0),
                FeeBracket(30_000_000_000, 4.0),
                FeeBracket(null, 3.0),
            ),
            finalJudgmentRatePercent = 10.0,
            taxStampRatePercent = 5.0,
            specialistBonusPercent = 10.0,
            fixedRanges = mapOf(
                FixedFeeCategory.FAMILY_AND_PROBATE to FeeRange(5_000_000, 200_000_000, "دعاوی خانوادگی و امور حسبی"),
                FixedFeeCategory.NON_FINANCIAL to FeeRange(4_000_000, 300_000_000, "دعاوی غیرمالی یا غیرقابل تعیین بهای خواسته"),
                FixedFeeCategory.ADMINISTRATIVE_COURT to FeeRange(4_000_000, 500_000_000, "دیوان عدالت اداری"),
                FixedFeeCategory.DISCIPLINARY to FeeRange(0, 20_000_000, "دادسرا و دادگاه انتظامی"),
                FixedFeeCategory.EXTRAORDINARY_REVIEW to FeeRange(2_000_000, 200_000_000, "فرجام‌خواهی، اعاده دادرسی و ماده ۴۷۷"),
            ),
        )

        /**
         * This is the default tariff for taxStampBreakdown, so pointing it elsewhere changes every
         * call that omits the tariff argument.
         */
        val CURRENT = TARIFF_1398
    }
}
