@file:JvmName("LegalFeeTariffKt")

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

/**
 * تمبر مالیاتی = درصد تمبر تعرفه از حق‌الوکاله؛ برای اعضای کانون وکلا سهم کانون نصف
 * و سهم صندوق یک‌چهارم همان تمبر است و برای مرکز وکلای قوه قضاییه صفر.
 */
fun taxStampBreakdown(
    feeRials: Long,
    membership: BarMembership,
    tariff: LegalFeeTariff = LegalFeeTariff.CURRENT,
): TaxStampBreakdown {
    // A fee of 100,000,000 gives a stamp of 5,000,000; with BAR_ASSOCIATION the shares are
    // 2,500,000 and 1,250,000.
    val stamp = Math.round(feeRials * tariff.taxStampRatePercent / 100.0)
    val association = when (membership) {
        // Math.round rounds halves up, so an odd stamp such as 5 gives 3 here.
        BarMembership.BAR_ASSOCIATION -> Math.round(stamp / 2.0)
        BarMembership.JUDICIARY_CENTER -> 0L
    }
    val assistanceFund = when (membership) {
        BarMembership.BAR_ASSOCIATION -> Math.round(stamp / 4.0)
        BarMembership.JUDICIARY_CENTER -> 0L
    }
    val total = stamp + association + assistanceFund
    return TaxStampBreakdown(membership, stamp, association, assistanceFund, total)
}

/**
 * تفکیک توزیع درصد در دعاوی کیفری: تعقیب ۵۰٪، رسیدگی ۳۰٪، دادرسی تجدیدنظر ۲۰٪.
 * در دعاوی حقوقی: رسیدگی ۶۰٪ و دادرسی تجدیدنظر ۴۰٪. مراحلی که از دعوا نباشند یا
 * رأی در همان مرحلهٔ نخست قطعی شود، سهم آنها به مرحلهٔ رسیدگی نخستین منتقل می‌شود.
 */
fun procedureStageShares(
    kind: CaseProcedureKind,
    hasProsecutionStage: Boolean = true,
    firstInstanceIsFinal: Boolean = false,
): List<ProcedureStageShare> {
    val isCriminal = kind == CaseProcedureKind.CRIMINAL
    var prosecution = if (isCriminal) 50.0 else 0.0
    var firstInstance = if (isCriminal) 30.0 else 60.0
    var appeal = if (isCriminal) 20.0 else 40.0

    // Civil cases start with zero prosecution, so hasProsecutionStage has no effect for them.
    if (isCriminal && !hasProsecutionStage) {
        firstInstance += prosecution
        prosecution = 0.0
    }
    // The shares always sum to 100; a criminal case with both options set gives FIRST_INSTANCE
    // 100.
    if (firstInstanceIsFinal) {
        firstInstance += appeal
        appeal = 0.0
    }

    // Stages with a zero share are left out, so the list may hold a single entry.
    return buildList {
        if (prosecution > 0) add(ProcedureStageShare(ProcedureStage.PROSECUTION, prosecution))
        if (firstInstance > 0) add(ProcedureStageShare(ProcedureStage.FIRST_INSTANCE, firstInstance))
        if (appeal > 0) add(ProcedureStageShare(ProcedureStage.APPEAL, appeal))
    }
}
