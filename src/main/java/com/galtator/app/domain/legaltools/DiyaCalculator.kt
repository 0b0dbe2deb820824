package com.galtator.app.domain.legaltools

import kotlin.math.roundToLong

/**
 * Diya (blood money) calculator.
 *
 * The full diya is taken from [DiyaRates], with a separate amount for the
 * sacred (haram) months, and scaled by a percent clamped to 0..100.
 * When the current Jalali year is later than the rates' year, the result
 * carries [DiyaCalculator.Result.stalenessWarningFa].
 */
object DiyaCalculator {

    data class Result(
        val fullDiyaRials: Long,
        val percent: Double,
        val amountRials: Long,
        val sacredMonth: Boolean,
        val basisFa: String,
        val stalenessWarningFa: String?,
    )

    fun calculate(
        percent: Double,
        sacredMonth: Boolean,
        currentJalaliYear: Int,
        rates: DiyaRates = DiyaRates.CURRENT,
    ): Result {
        val full = if (sacredMonth) rates.sacredMonthRials else rates.ordinaryMonthRials
        /**
         * Out-of-range percents are clamped, so -5 gives 0 and 150 gives the full diya; NaN passes
         * through and makes roundToLong throw.
         */
        val p = percent.coerceIn(0.0, 100.0)
        /**
         * For example, 21,000,000,000 at 12.5% gives 2,625,000,000 Rials.
         */
        val amount = (full * p / 100.0).roundToLong()
        val basis = buildString {
            append(rates.sourceNote)
            if (sacredMonth) {
                append(" — ماه حرام، با یک‌سوم افزایش")
            }
        }
        /**
         * Only a later year warns; the same or an earlier year gives null.
         */
        val staleness =
            if (currentJalaliYear > rates.year) {
                "نرخ دیه‌ی بارگذاری‌شده مربوط به سال ${rates.year.toString().toPersianDigits()} است " +
                    "و سال جاری ${currentJalaliYear.toString().toPersianDigits()} است. " +
                    "نرخ سال جاری را از اعلام قوه قضاییه بگیرید."
            } else {
                null
            }
        return Result(full, p, amount, sacredMonth, basis, staleness)
    }
}
