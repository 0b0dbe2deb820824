package com.galtator.app.domain.legaltools

import kotlin.math.roundToLong

/** Replaces ASCII digits with Persian (Extended Arabic-Indic) digits. */
fun String.toPersianDigits(): String =
    map { if (it in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[it.digitToInt()] else it }.joinToString("")

/**
 * محاسبهٔ حق‌الوکاله و تمبر وکالت بر پایهٔ تعرفهٔ حق‌الوکاله ([LegalFeeTariff]):
 *
 * 1. حق‌الوکاله مالی ([financialClaim]): جمع پله‌های خواسته، یا در حکم قطعی نرخ یکجا
 *    روی کل خواسته؛ افزایش گواهی تخصص و تمبر وکالت روی کل مبلغ محاسبه می‌شود.
 * 2. غیرمالی ([fixedRangeClaim]): مبلغ توافقی که به سقف/کف بازهٔ دسته محدود می‌شود.
 * 3. تفکیک مراحل بر اساس سهم هر مرحله از [procedureStageShares].
 * 4. وکیل تسخیری ([courtAppointedFee]): دو برابر کف بازهٔ دسته.
 * 5. تمبر به تفکیک مرحله ([stampByStage]): بدوی ۶۰٪ و تجدیدنظر باقی‌مانده.
 */
object AttorneyFeeCalculator {

    /**
     * One row of the fee breakdown. For non-monetary claims, ratePercent is 0 and the fee equals
     * the portion.
     */
    data class BracketLine(
        val portionRials: Long,
        val ratePercent: Double,
        val feeRials: Long,
        val labelFa: String,
    )

    /**
     * One procedure stage's share of the total fee, with its own stamp calculated on that share
     * alone.
     */
    data class StageLine(
        val stage: ProcedureStage,
        val sharePercent: Double,
        val feeRials: Long,
        val taxStampRials: Long,
        val stampBreakdown: TaxStampBreakdown,
    )

    /** مأخذ محاسبهٔ تمبر. */
    enum class StampBasis(val titleFa: String) {
        /** حق‌الوکاله ابتدا از بهای خواسته محاسبه می‌شود. */
        CLAIM_VALUE("بر اساس خواسته"),

        /** مبلغ ورودی خودِ حق‌الوکاله است. */
        ATTORNEY_FEE("بر اساس حق‌الوکاله"),
    }

    /** سهم یک مرحله از حق‌الوکاله و تفکیک تمبر آن. */
    data class StampStage(
        val stage: ProcedureStage,
        val baseFeeRials: Long,
        val breakdown: TaxStampBreakdown,
    )

    /**
     * bracketLines sum to baseFeeRials, and stageLines sum to totalFeeRials.
     */
    data class FeeResult(
        val baseFeeRials: Long,
        val specialistBonusRials: Long,
        /** حق‌الوکاله پایه + افزایش گواهی تخصص؛ تمبر وکالت روی آن محاسبه می‌شود. */
        val totalFeeRials: Long,
        /** تمبر وکالت روی کل حق‌الوکاله. */
        val taxStampRials: Long,
        val stampBreakdown: TaxStampBreakdown,
        val bracketLines: List<BracketLine>,
        val stageLines: List<StageLine>,
        val basisFa: String,
    )

    /** نتیجهٔ محاسبهٔ تمبر وکالت به تفکیک مرحلهٔ بدوی و تجدیدنظر. */
    data class StampResult(
        val basis: StampBasis,
        val membership: BarMembership,
        val totalFeeRials: Long,
        val firstInstance: StampStage,
        val appeal: StampStage,
        val basisFa: String,
    )

    /**
     * محاسبهٔ حق‌الوکاله برای خواسته‌های مالی.
     *
     * @param claimValueRials مبلغ خواسته به ریال
     * @param finalJudgment آیا حکم قطعی صادر شده (نرخ یکجای حکم قطعی روی کل خواسته)
     * @param specialistCertificate آیا وکیل گواهی تخصص دارد (افزایش به نسبت تعرفه)
     * @param hasProsecutionStage آیا در پرونده تعقیب کیفری بوده
     * @param firstInstanceIsFinal آیا حکم بدوی قطعی است
     */
    fun financialClaim(
        claimValueRials: Long,
        kind: CaseProcedureKind,
        finalJudgment: Boolean = false,
        specialistCertificate: Boolean = false,
        hasProsecutionStage: Boolean = true,
        membership: BarMembership = BarMembership.BAR_ASSOCIATION,
        firstInstanceIsFinal: Boolean = false,
        tariff: LegalFeeTariff = LegalFeeTariff.CURRENT,
    ): FeeResult {
        /**
         * Without this check a negative claim would give an empty bracket list, or a negative fee
         * under a final judgment, instead of failing.
         */
        require(claimValueRials >= 0) { "بهای خواسته نمی‌تواند منفی باشد" }

        val baseFee: Long
        val brackets: List<BracketLine>
        if (finalJudgment) {
            // حکم قطعی: نرخ یکجا روی کل خواسته
            baseFee = percentOf(claimValueRials, tariff.finalJudgmentRatePercent)
            brackets = listOf(
                BracketLine(
                    portionRials = claimValueRials,
                    ratePercent = tariff.finalJudgmentRatePercent,
                    feeRials = baseFee,
                    labelFa = "کل بهای خواسته (حکم قطعی)",
                ),
            )
        } else {
            brackets = splitIntoBrackets(claimValueRials, tariff)
            baseFee = brackets.sumOf { it.feeRials }
        }

        /**
         * The specialist increase applies to the base fee only. The stamp is then taken on the
         * base fee plus the increase.
         */
        val bonus = if (specialistCertificate) {
            percentOf(baseFee, tariff.specialistBonusPercent)
        } else {
            0L
        }
        val total = baseFee + bonus
        val stampBreakdown = taxStampBreakdown(total, membership = membership, tariff = tariff)

        return FeeResult(
            baseFeeRials = baseFee,
            specialistBonusRials = bonus,
            totalFeeRials = total,
            taxStampRials = stampBreakdown.stampRials,
            stampBreakdown = stampBreakdown,
            bracketLines = brackets,
            stageLines = splitIntoStages(
                totalFeeRials = total,
                kind = kind,
                hasProsecutionStage = hasProsecutionStage,
                firstInstanceIsFinal = firstInstanceIsFinal,
                membership = membership,
                tariff = tariff,
            ),
            basisFa = "بر اساس تعرفه ${tariff.approvedOn} — ماده ۹ و ۲۱",
        )
    }

    /**
     * محاسبهٔ حق‌الوکاله برای خواسته‌های غیرمالی در بازهٔ دستهٔ مربوطه.
     *
     * @param agreedFeeRials مبلغ توافقی دو طرف؛ در صورت قرار گرفتن خارج از بازهٔ مجاز
     *   به سقف/کف آن اصلاح می‌شود.
     */
    fun fixedRangeClaim(
        category: LegalFeeTariff.FixedFeeCategory,
        agreedFeeRials: Long,
        kind: CaseProcedureKind,
        specialistCertificate: Boolean = false,
        hasProsecutionStage: Boolean = true,
        membership: BarMembership = BarMembership.BAR_ASSOCIATION,
        firstInstanceIsFinal: Boolean = false,
        tariff: LegalFeeTariff = LegalFeeTariff.CURRENT,
    ): FeeResult {
        // Throws if the tariff has no range for this category.
        val range = tariff.fixedRanges.getValue(category)
        // The specialist increase below is computed on the clamped amount, not on the agreed one.
        // coerceIn throws if the range minimum exceeds its maximum.
        val adjusted = agreedFeeRials.coerceIn(range.minRials, range.maxRials)
        // Only drives the note appended to basisFa.
        val wasAdjusted = adjusted != agreedFeeRials

        val bonus = if (specialistCertificate) {
            percentOf(adjusted, tariff.specialistBonusPercent)
        } else {
            0L
        }
        val total = adjusted + bonus
        val stampBreakdown = taxStampBreakdown(total, membership = membership, tariff = tariff)

        return FeeResult(
            baseFeeRials = adjusted,
            specialistBonusRials = bonus,
            totalFeeRials = total,
            taxStampRials = stampBreakdown.stampRials,
            stampBreakdown = stampBreakdown,
            bracketLines = listOf(
                BracketLine(
                    portionRials = adjusted,
                    ratePercent = 0.0,
                    feeRials = adjusted,
                    labelFa = range.titleFa,
                ),
            ),
            stageLines = splitIntoStages(
                totalFeeRials = total,
                kind = kind,
                hasProsecutionStage = hasProsecutionStage,
                firstInstanceIsFinal = firstInstanceIsFinal,
                membership = membership,
                tariff = tariff,
            ),
            basisFa = "بر اساس تعرفه ${tariff.approvedOn} — ${range.titleFa}" +
                if (wasAdjusted) " · مبلغ به سقف/کف مجاز تعرفه تعدیل شد" else "",
        )
    }

    /** حق‌الوکاله وکیل تسخیری: دو برابر کف بازهٔ دسته. */
    fun courtAppointedFee(
        category: LegalFeeTariff.FixedFeeCategory,
        tariff: LegalFeeTariff = LegalFeeTariff.CURRENT,
    ): Long = tariff.fixedRanges.getValue(category).minRials * 2L

    /**
     * تمبر وکالت به تفکیک مراحل: بدوی ۶۰٪ حق‌الوکاله و تجدیدنظر باقی‌مانده.
     * در مأخذ خواسته، حق‌الوکاله ابتدا از بهای خواسته محاسبه می‌شود.
     *
     * Breakdown هر مرحله یک رسید مستقل است.
     */
    fun stampByStage(
        basis: StampBasis,
        amountRials: Long,
        membership: BarMembership,
        tariff: LegalFeeTariff = LegalFeeTariff.CURRENT,
    ): StampResult {
        require(amountRials >= 0) { "مبلغ نمی‌تواند منفی باشد" }
        val feeRials = when (basis) {
            // Claim-based input goes through the stepped brackets only: no final-judgment rate and
            // no specialist increase.
            StampBasis.CLAIM_VALUE -> feeFromClaim(amountRials, tariff)
            StampBasis.ATTORNEY_FEE -> amountRials
        }
        // The appeal stage takes the remainder rather than its own rounded 40%, so the two stages
        // always add up to feeRials exactly. For example, 1,001 gives 601 (600.6 rounded) and 400.
        val firstAmount = percentOf(feeRials, 60.0)
        val appealDifference = feeRials - firstAmount
        return StampResult(
            basis = basis,
            membership = membership,
            totalFeeRials = feeRials,
            firstInstance = StampStage(
                ProcedureStage.FIRST_INSTANCE,
                firstAmount,
                taxStampBreakdown(firstAmount, membership, tariff),
            ),
            appeal = StampStage(
                ProcedureStage.APPEAL,
                appealDifference,
                taxStampBreakdown(appealDifference, membership, tariff),
            ),
            basisFa = "بر اساس تعرفه ${tariff.approvedOn} — ماده ۹، ۲۱ و ۱۰۳ ق.م.م",
        )
    }

    /** حق‌الوکاله پله‌ای خواسته، بدون افزایش گواهی تخصص. */
    fun feeFromClaim(
        claimValueRials: Long,
        tariff: LegalFeeTariff = LegalFeeTariff.CURRENT,
    ): Long {
        // Gives the same base fee as financialClaim without a final judgment.
        require(claimValueRials >= 0) { "بهای خواسته نمی‌تواند منفی باشد" }
        return splitIntoBrackets(claimValueRials, tariff).sumOf { it.feeRials }
    }

    private fun splitIntoBrackets(
        claimValueRials: Long,
        tariff: LegalFeeTariff,
    ): List<BracketLine> {
        val lines = ArrayList<BracketLine>()
        var lower = 0L
        // Brackets are read in list order, and each one starts where the previous upper bound
        // ended. They must be in ascending bound order; a bracket whose bound does not exceed the
        // running lower bound yields no line.
        for (bracket in tariff.financialBrackets) {
            // A zero claim stops before the first bracket, so the result is an empty list with a
            // fee of 0.
            if (lower >= claimValueRials) break
            // An open-ended bracket (null bound) takes all of the remaining claim.
            val upper = bracket.upperBoundRials ?: Long.MAX_VALUE
            // For example, with a first bound of 100 at 10% and an open bracket at 5%, a claim of
            // 250 gives 100 → 10 and 150 → 7.5, rounded to 8.
            val portion = minOf(claimValueRials, upper) - lower
            if (portion > 0) {
                lines += BracketLine(
                    portionRials = portion,
                    ratePercent = bracket.ratePercent,
                    feeRials = percentOf(portion, bracket.ratePercent),
                    labelFa = bracketLabel(lower, bracket.upperBoundRials),
                )
            }
            lower = upper
        }
        return lines
    }

    private fun splitIntoStages(
        totalFeeRials: Long,
        kind: CaseProcedureKind,
        hasProsecutionStage: Boolean,
        firstInstanceIsFinal: Boolean,
        membership: BarMembership,
        tariff: LegalFeeTariff,
    ): List<StageLine> = procedureStageShares(kind, hasProsecutionStage, firstInstanceIsFinal)
        .map { share ->
            val fee = percentOf(totalFeeRials, share.sharePercent)
            val stampBreakdown = taxStampBreakdown(fee, membership = membership, tariff = tariff)
            StageLine(share.stage, share.sharePercent, fee, stampBreakdown.stampRials, stampBreakdown)
        }
        .let { lines ->
            // تطبیق گِردکردن: مجموع بخش‌ها باید دقیقاً برابر کل باشد
            if (lines.isEmpty()) return@let lines
            // Rounding each stage share on its own can leave the parts a rial or so off the total.
            // For example, a total of 1,001 split 50/50 rounds to 501 + 501 = 1,002, so diff is
            // -1.
            val diff = totalFeeRials - lines.sumOf { it.feeRials }
            if (diff == 0L) lines else {
                // The last stage absorbs the whole difference, and its stamp is recomputed from
                // the corrected fee so the fee and stamp stay consistent.
                val last = lines.last()
                val adjustedFee = last.feeRials + diff
                val adjustedStamp = taxStampBreakdown(adjustedFee, membership = membership, tariff = tariff)
                lines.dropLast(1) +
                    last.copy(
                        feeRials = adjustedFee,
                        taxStampRials = adjustedStamp.stampRials,
                        stampBreakdown = adjustedStamp,
                    )
            }
        }

    private fun bracketLabel(lowerBound: Long, upperBound: Long?): String {
        val from = compactRials(lowerBound)
        return when {
            upperBound == null -> "بیش از $from"
            // The first bracket is labelled only by its upper bound.
            lowerBound == 0L -> "تا ${compactRials(upperBound)}"
            else -> "$from تا ${compactRials(upperBound)}"
        }
    }

    private fun compactRials(value: Long): String = when {
        value >= 1_000_000_000L -> {
            // Whole billions print without a fraction; others keep the Double text, for example
            // 1,500,000,000 → 1.5.
            val billions = value / 1_000_000_000.0
            val text = if (billions % 1.0 == 0.0) billions.toLong().toString() else billions.toString()
            "${text.toPersianDigits()} میلیارد"
        }
        // Millions are truncated, not rounded: 2,500,000 shows as 2.
        value >= 1_000_000L -> "${(value / 1_000_000L).toString().toPersianDigits()} میلیون"
        else -> value.toString().toPersianDigits()
    }

    /**
     * Computed in Double and rounded to the nearest rial, with halves going up. Very large amounts
     * lose precision beyond what a Double holds exactly.
     */
    private fun percentOf(amountRials: Long, percent: Double): Long =
        (amountRials * percent / 100.0).roundToLong()
}
