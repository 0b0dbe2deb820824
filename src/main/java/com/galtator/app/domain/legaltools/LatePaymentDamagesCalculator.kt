package com.galtator.app.domain.legaltools

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * خسارت تأخیر تأدیه / طلب بدهکار بانکی بر پایهٔ شاخص رسمی بانک مرکزی.
 *
 * خسارت تأخیر تأدیه = اصل دین × (شاخص تسویه ÷ شاخص سررسید) − اصل دین.
 *
 * فقط یک مبنا در هر محاسبه: مبنای ماهانه (شاخص جدول ماهانهٔ بانک مرکزی) یا
 * سالانه (شاخص سالانهٔ رسمی).
 */
object LatePaymentDamagesCalculator {

    /** مبنای محاسبهٔ خسارت. */
    enum class Basis(val titleFa: String, val noteFa: String) {
        MONTHLY(
            titleFa = "مبنای ماهانه",
            noteFa = "شاخص جدول ماهانه بانک مرکزی",
        ),
        ANNUAL(
            titleFa = "مبنای سالانه",
            noteFa = "شاخص سالانه رسمی بانک مرکزی",
        ),
    }

    sealed interface Outcome {
        /** محاسبهٔ موفق؛ [warningsFa] ممکن است خالی باشد. */
        data class Success(
            val computation: Computation,
            val warningsFa: List<String> = emptyList(),
        ) : Outcome

        /** محاسبه ممکن نیست؛ با دلیل فارسی. */
        data class Unavailable(val reasonFa: String) : Outcome
    }

    /**
     * نتیجهٔ کامل محاسبه.
     */
    data class Computation(
        val basis: Basis,
        /** اصل دین بر حسب ریال. */
        val principalRials: Long,
        /** شاخص (ماهانه) یا شاخص سالانهٔ مأخذ (سررسید). */
        val dueIndex: BigDecimal,
        /** شاخص (ماهانه) یا شاخص سالانهٔ مقصد (پایان دوره). */
        val paymentIndex: BigDecimal,
        /** دین تعدیل‌شده = اصل × (شاخص مقصد ÷ شاخص مأخذ). */
        val totalRials: Long,
        /** خسارت/طلب = اصل × (شاخص مقصد ÷ شاخص مأخذ) − اصل. هرگز منفی نیست. */
        val damagesRials: Long,
        /** نسبت تعدیل = شاخص مقصد ÷ شاخص مأخذ. */
        val ratio: BigDecimal,
        /** شرح فارسی شاخص‌های به‌کاررفته. */
        val basisFa: String,
    )

    /**
     * خسارت تأخیر تأدیه / طلب بدهکار بانکی.
     *
     * @param principalRials اصل دین بر حسب ریال؛ باید بزرگ‌تر از صفر باشد.
     * @param basis مبنای ماهانه یا سالانه.
     * @param dueDate تاریخ سررسید (شاخص مأخذ).
     * @param paymentDate تاریخ تأدیه/پایان دوره (شاخص مقصد).
     */
    fun calculate(
        principalRials: Long,
        basis: Basis,
        dueDate: CpiIndexTable.YearMonth,
        paymentDate: CpiIndexTable.YearMonth,
    ): Outcome {
        /**
         * Zero or negative principal is rejected before any index lookup.
         */
        if (principalRials <= 0L) {
            return Outcome.Unavailable("اصل دین باید بیشتر از صفر باشد.")
        }
        /**
         * Monthly basis compares the full year-month, but annual basis compares only years. A due
         * month after the payment month in the same year is accepted, since both use one yearly
         * index.
         */
        val dueAfterPayment = when (basis) {
            Basis.MONTHLY -> dueDate > paymentDate
            Basis.ANNUAL -> dueDate.year > paymentDate.year
        }
        if (dueAfterPayment) {
            return Outcome.Unavailable(
                "تاریخ سررسید نمی\u200cتواند بعد از تاریخ تأدیه باشد.",
            )
        }
        return when (basis) {
            Basis.MONTHLY -> {
                // A null lookup means the month is outside the table, so the message quotes the
                // available range.
                val dueIndex = CpiIndexTable.monthlyIndexDecimal(dueDate)
                    ?: return Outcome.Unavailable(
                        "شاخص ماهانه ${dueDate.labelFa} موجود نیست. بازه ماهانه از " +
                            "${CpiIndexTable.firstAvailable.labelFa} تا " +
                            "${CpiIndexTable.lastAvailable.labelFa} است.",
                    )
                val paymentIndex = CpiIndexTable.monthlyIndexDecimal(paymentDate)
                    ?: return Outcome.Unavailable(
                        "شاخص ماهانه ${paymentDate.labelFa} هنوز در جدول رسمی موجود " +
                            "نیست؛ آخرین ماه قابل محاسبه ${CpiIndexTable.lastAvailable.labelFa} است.",
                    )
                val basisFa = "شاخص ماهانه ${dueDate.labelFa} (${dueIndex.indexLabel()}) ← " +
                    "${paymentDate.labelFa} (${paymentIndex.indexLabel()}) · پایه ۱۳۹۵=۱۰۰"
                build(principalRials, basis, dueIndex, paymentIndex, basisFa)
            }
            Basis.ANNUAL -> {
                // Annual lookup uses only the year, and null means that year has no index yet.
                val dueIndex = CpiIndexTable.annualIndexDecimal(dueDate.year)
                    ?: return Outcome.Unavailable(
                        "شاخص سالانه ${dueDate.year.toString().toPersianDigits()} موجود نیست. بازه " +
                            "سالانه از ۱۳۱۵ تا ${CpiIndexTable.lastCompleteAnnualYear.toString().toPersianDigits()} است.",
                    )
                val paymentIndex = CpiIndexTable.annualIndexDecimal(paymentDate.year)
                    ?: return Outcome.Unavailable(
                        "شاخص سالانه ${paymentDate.year.toString().toPersianDigits()} هنوز اعلام " +
                            "نشده است؛ آخرین سال کامل ${CpiIndexTable.lastCompleteAnnualYear.toString().toPersianDigits()} است.",
                    )
                val basisFa = "شاخص سالانه ${dueDate.year.toString().toPersianDigits()} (${dueIndex.indexLabel()}) " +
                    "← ${paymentDate.year.toString().toPersianDigits()} (${paymentIndex.indexLabel()}) · " +
                    "پایه ۱۳۹۵=۱۰۰"
                build(principalRials, basis, dueIndex, paymentIndex, basisFa)
            }
        }
    }

    private fun build(
        principalRials: Long,
        basis: Basis,
        dueIndex: BigDecimal,
        paymentIndex: BigDecimal,
        basisFa: String,
    ): Outcome {
        // Guards the divisions below: a zero due index would throw ArithmeticException, and a
        // negative index gives no usable ratio.
        if (dueIndex.signum() <= 0 || paymentIndex.signum() <= 0) {
            return Outcome.Unavailable("عدد شاخص نامعتبر است؛ محاسبه انجام نشد.")
        }
        // نسبت تعدیل با ۱۶ رقم اعشار.
        val ratio = paymentIndex
            .divide(dueIndex, 16, RoundingMode.HALF_UP)
            .stripTrailingZeros()
        // Multiplying before dividing leaves one rounding, to whole rials, half up. Example:
        // 1,000,000 × 143.65 ÷ 100 gives total 1,436,500 and damages 436,500. The total uses the
        // raw indexes, not the rounded ratio.
        val totalExact = BigDecimal.valueOf(principalRials)
            .multiply(paymentIndex)
            .divide(dueIndex, 0, RoundingMode.HALF_UP)
        // longValueExact throws when the total exceeds the Long range, and that is reported as
        // Unavailable instead of wrapping.
        val total = try {
            totalExact.longValueExact()
        } catch (e: ArithmeticException) {
            return Outcome.Unavailable(
                "نتیجه از محدوده عددی قابل نمایش برنامه بزرگ\u200cتر است.",
            )
        }
        // در کاهش شاخص (شاخص تسویه < سررسید): خسارت هرگز منفی نشود — صفر + هشدار.
        val decreased = paymentIndex < dueIndex
        // With a falling index the total is pinned to the principal, so damages come out exactly
        // zero and the warning is attached.
        val total2 = if (decreased) principalRials else total
        // Otherwise the ratio is at least one, so the rounded total cannot fall below the
        // principal.
        val damages = total2 - principalRials
        val warnings = if (decreased) {
            listOf(
                "شاخص زمان تأدیه از شاخص سررسید کمتر است؛ خسارت منفی منظور نشد و " +
                    "خسارت صفر در نظر گرفته شد.",
            )
        } else {
            emptyList()
        }
        return Outcome.Success(
            Computation(
                basis = basis,
                principalRials = principalRials,
                dueIndex = dueIndex,
                paymentIndex = paymentIndex,
                totalRials = total2,
                damagesRials = damages,
                ratio = ratio,
                basisFa = basisFa,
            ),
            warningsFa = warnings,
        )
    }
}

/** شاخص اعشاری به شکل فارسی کوتاه: ۱۴۳٫۶۵ → «۱۴۳٫۶۵». */
fun BigDecimal.indexLabel(): String =
    stripTrailingZeros().toPlainString().replace('.', '\u066b').toPersianDigits()

/**
 * Formats to three decimals with a US separator, then trims zeros and a bare dot, so 100.000
 * becomes 100.
 */
fun Double.indexLabel(): String =
    String.format(Locale.US, "%.3f", this)
        .trimEnd('0').trimEnd('.')
        .replace('.', '\u066b')
        .toPersianDigits()
