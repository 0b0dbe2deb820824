/*
 * Computes arbitrators' fees from an ArbitrationTariff and returns an ArbitrationFeeResult with
 * Persian explanatory notes. For financial claims, each part of the claim is charged at its own
 * bracket's rate, the sum is capped, and the result is split equally among the arbitrators. For
 * non-financial claims, it returns a per-arbitrator range scaled by the arbitrator count. Both
 * entry points first check the count against MAX_ARBITRATORS. Two internal helpers format rial
 * amounts with three-digit grouping and format rates for the note text.
 */
package com.galtator.app.domain.legaltools

import kotlin.math.roundToLong

/**
 * موتور محاسبه حق‌الزحمه داوران.
 */
object ArbitrationFeeCalculator {

    /** سقف مجاز تعداد داوران */
    const val MAX_ARBITRATORS = 7

    /**
     * محاسبه حق‌الزحمه دعوای «مالی».
     *
     * @param claimValueRials بهای خواسته به ریال
     * @param arbitratorCount تعداد داوران — از ۱ تا ۷
     * @param tariff جدول حق‌الزحمه مبنا (پیش‌فرض: ArbitrationTariff.CURRENT)
     * @throws IllegalArgumentException اگر داده‌های ورودی نامعتبر باشند
     */
    fun calculateFinancial(
        claimValueRials: Long,
        arbitratorCount: Int = 1,
        tariff: ArbitrationTariff = ArbitrationTariff.CURRENT
    ): ArbitrationFeeResult {
        require(claimValueRials > 0) { "بهای خواسته باید بزرگ‌تر از صفر باشد" }
        require(arbitratorCount in 1..MAX_ARBITRATORS) { "تعداد داوران باید بین ۱ تا $MAX_ARBITRATORS باشد" }

        // --- پلکانی: هر بخش به نرخ همان پله، نه کل مبلغ ---
        val lines = mutableListOf<ArbitrationFeeResult.FeeLine>()
        // Lower edge of the current bracket; it starts at zero so the first bracket is measured
        // from nothing.
        var previousUpTo = 0L
        for (bracket in tariff.financialBrackets) {
            // Stops once earlier brackets already cover the whole claim, so later brackets add no
            // lines.
            if (claimValueRials <= previousUpTo) break
            // A null upper bound marks an open-ended bracket that takes the rest of the claim. For
            // example, a claim of 150 with one bracket up to 100 and an open bracket gives
            // segments of 100 and 50.
            val segmentUpTo = bracket.upToRials ?: claimValueRials
            val until = minOf(claimValueRials, segmentUpTo)
            // Clamped to zero so that a bracket whose bound is not above the previous one
            // contributes nothing.
            val segment = (until - previousUpTo).coerceAtLeast(0L)
            if (segment > 0) {
                lines += ArbitrationFeeResult.FeeLine(
                    labelFa = bracket.labelFa,
                    portionRials = segment,
                    ratePercent = bracket.ratePercent,
                    feeRials = segment.percentOf(bracket.ratePercent)
                )
            }
            previousUpTo = segmentUpTo
        }

        val calculatedTotal = lines.sumOf { it.feeRials }
        // The flag is set only when the table sum strictly exceeds the cap, and only then is the
        // extra cap note added.
        val capped = calculatedTotal > tariff.financialCapRials
        val serviceFeeTotal = calculatedTotal.coerceAtMost(tariff.financialCapRials)

        // سهم مساوی هر داور
        val perArbitrator = serviceFeeTotal / arbitratorCount

        val notes = mutableListOf(
            "ماده ۱: اگر طرفین درباره‌ی حق‌الزحمه توافق کرده باشند، همان توافق مقدم است و این تعرفه اعمال نمی‌شود.",
            "ماده ۸: حق‌الزحمه به‌طور مساوی میان داوران تقسیم می‌شود، مگر داوران به‌گونه‌ی دیگری توافق کنند."
        )
        if (capped) {
            notes += "تبصره ۱ ماده ۲: سقف قانونی اعمال شد. حاصل جدول ${calculatedTotal.toRialsFa()} ریال بود و به سقف ${tariff.financialCapRials.toRialsFa()} ریال کاهش یافت."
        }
        notes += "ماده ۶: ${tariff.advanceSharePercent.toRateFa()}٪ سهم هر داور در ابتدای کار و مابقی پس از انجام کار پرداخت می‌شود."
        notes += "ماده ۷: هزینه‌های جانبی مانند کارشناسی و ترجمه جدا از این مبلغ است."

        // Arguments are positional. Unlike calculateNonFinancial, the range slots are null here
        // and the single total and per-arbitrator amounts are filled. The advance share is taken
        // from perArbitrator, which integer division has already truncated (100 over 3 gives 33).
        return ArbitrationFeeResult(
            arbitratorCount,
            serviceFeeTotal,
            null,
            perArbitrator,
            null,
            lines,
            capped,
            perArbitrator.percentOf(tariff.advanceSharePercent),
            "بر اساس ماده ۲ آیین‌نامه حق‌الزحمه داوری ${tariff.approvedOn}",
            notes
        )
    }

    /**
     * محاسبه حق‌الزحمه دعوای «غیرمالی».
     *
     * برای هر داور یک دامنه (کمینه تا بیشینه) برگردانده می‌شود و دامنه کل
     * حاصل ضرب آن در تعداد داوران است.
     */
    fun calculateNonFinancial(
        arbitratorCount: Int = 1,
        tariff: ArbitrationTariff = ArbitrationTariff.CURRENT
    ): ArbitrationFeeResult {
        require(arbitratorCount in 1..MAX_ARBITRATORS) { "تعداد داوران باید بین ۱ تا $MAX_ARBITRATORS باشد" }

        val perRange = tariff.nonFinancialPerArbitratorMinRials..tariff.nonFinancialPerArbitratorMaxRials
        // Both ends are multiplied by the count; for example, 10..20 per arbitrator with 3
        // arbitrators gives 30..60.
        val total = perRange.first * arbitratorCount..perRange.last * arbitratorCount

        return ArbitrationFeeResult(
            arbitratorCount,
            null,
            total,
            null,
            perRange,
            emptyList(),
            false,
            null,
            "بر اساس ماده ۲ آیین‌نامه حق‌الزحمه داوری ${tariff.approvedOn} — دعاوی غیرمالی",
            listOf(
                "ماده ۱: اگر طرفین درباره‌ی حق‌الزحمه توافق کرده باشند، همان توافق مقدم است و این تعرفه اعمال نمی‌شود.",
                "آیین‌نامه برای دعاوی غیرمالی دامنه تعیین کرده و عدد واحد نداده. میانگین این دامنه هیچ مبنای قانونی ندارد.",
                "تبصره ۲ ماده ۲: در دعاوی غیرمالی که پیچیدگی بیشتری دارند، تعیین حق‌الزحمه با نظر مرجع قضایی یا شورای حل اختلاف است.",
                "ماده ۷: هزینه‌های جانبی مانند کارشناسی و ترجمه جدا از این مبلغ است."
            )
        )
    }

    /** درصد یک مبلغ ریالی را محاسبه و گرد می‌کند */
    private fun Long.percentOf(percent: Double): Long = (this * percent / 100.0).roundToLong()
}

// ============================================================================
// توابع کمکی قالب‌بندی فارسی
// ============================================================================

/** مثال: ۱٬۲۳۴٬۵۰۰٬۰۰۰ */
internal fun Long.toRialsFa(): String =
    toString().reversed().chunked(3).joinToString("٬").reversed().toPersianDigits()

internal fun Double.toRateFa(): String {
    // Whole rates drop the fraction (30.0 gives 30). Other rates use toString with the Persian
    // decimal separator (2.5 gives 2٫5) before toPersianDigits.
    val s = if (this % 1.0 == 0.0) toLong().toString() else toString().replace('.', '٫')
    return s.toPersianDigits()
}
