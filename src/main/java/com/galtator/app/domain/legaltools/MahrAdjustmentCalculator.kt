/*
 * Scales a positive rial amount by the ratio of two annual index values from CpiIndexTable: the
 * marriage year's index and the index of the year before the demand year. calculate checks the
 * inputs, then looks up both indices. Each failed check or missing index becomes Unavailable with
 * a Persian reason instead of an exception. On success, Result holds the inputs, both indices, the
 * ratio, the rounded amount and a Persian basis line.
 */
package com.galtator.app.domain.legaltools

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Adjusts a **monetary** mahrieh by the official annual CPI table:
 * original amount × index of (demand year − 1) ÷ index of marriage year.
 *
 * Returns [Outcome] for success with a [Result] or unavailable with a Fa-facing reason.
 */
object MahrAdjustmentCalculator {
    /**
     * adjustedRials is computed from the exact indices, not from the rounded ratio, so it can
     * differ slightly from ratio × originalRials.
     */
    data class Result(
        val originalRials: Long,
        val marriageYear: Int,
        val demandYear: Int,
        val paymentIndexYear: Int,
        val marriageIndex: BigDecimal,
        val paymentIndex: BigDecimal,
        val adjustedRials: Long,
        val ratio: BigDecimal,
        val basisFa: String,
    )

    sealed interface Outcome {
        data class Success(val result: Result) : Outcome
        data class Unavailable(val reasonFa: String) : Outcome
    }

    fun calculate(
        originalMahrRials: Long,
        marriageYear: Int,
        demandYear: Int,
    ): Outcome {
        if (originalMahrRials <= 0L) {
            return Outcome.Unavailable("مبلغ مهریه باید بیشتر از صفر باشد.")
        }
        // Equal years pass this check. The payment index year is then the year before the marriage
        // year, and the table lookup decides whether it exists.
        if (marriageYear > demandYear) {
            return Outcome.Unavailable("سال عقد نمی‌تواند بعد از سال مطالبه/تأدیه باشد.")
        }
        val m1 = CpiIndexTable.mahrAnnualIndexDecimal(marriageYear)
            ?: return Outcome.Unavailable(
                "شاخص سالانه‌ی سال عقد ${marriageYear.toString().toPersianDigits()} در جدول رسمی موجود نیست.",
            )
        val pay = demandYear - 1
        val m2 = CpiIndexTable.mahrAnnualIndexDecimal(pay)
            ?: return Outcome.Unavailable(
                "برای تأدیه/مطالبه در سال ${demandYear.toString().toPersianDigits()}، شاخص سال قبل (${pay.toString().toPersianDigits()}) موجود نیست. " +
                    "آخرین شاخص سالانه کامل ${CpiIndexTable.lastCompleteAnnualYear.toString().toPersianDigits()} است.",
            )
        // A zero index would be a zero divisor and a negative one would give a negative amount, so
        // both stop here.
        if (m1.signum() <= 0 || m2.signum() <= 0) {
            return Outcome.Unavailable("عدد شاخص نامعتبر است؛ محاسبه انجام نشد.")
        }
        val ratio = m2.divide(m1, 16, RoundingMode.HALF_UP).stripTrailingZeros()
        // Multiplying before the single division means only one rounding step: 10 rials with
        // indices 3 and 2 gives 20/3 ≈ 6.67, which rounds to 7.
        val adjustedExact = BigDecimal.valueOf(originalMahrRials).multiply(m2).divide(m1, 0, RoundingMode.HALF_UP)
        // The value has scale 0, so longValueExact fails only when it is outside the Long range.
        val adjusted = try {
            adjustedExact.longValueExact()
        } catch (_: ArithmeticException) {
            return Outcome.Unavailable("نتیجه از محدوده عددی قابل نمایش برنامه بزرگ‌تر است.")
        }
        val basis = "شاخص سال عقد ${marriageYear.toString().toPersianDigits()} (${indexLabel(m1)}) ← شاخص سال قبل از تأدیه ${pay.toString().toPersianDigits()} (${indexLabel(m2)}) · پایه ۱۳۹۵=۱۰۰"
        return Outcome.Success(
            Result(
                originalRials = originalMahrRials,
                marriageYear = marriageYear,
                demandYear = demandYear,
                paymentIndexYear = pay,
                marriageIndex = m1,
                paymentIndex = m2,
                adjustedRials = adjusted,
                ratio = ratio,
                basisFa = basis,
            ),
        )
    }
}

/** An index value for the basis text, e.g. 1234.50 gives "۱۲۳۴.۵". */
private fun indexLabel(index: BigDecimal): String = index.stripTrailingZeros().toPlainString().toPersianDigits()
