/*
 * Computes court costs for one proceeding stage under a given tariff and returns a
 * CourtCostResult. The calculate method branches on the stage. First-instance claims are split at
 * the tariff threshold and charged two rates, and the five objection stages charge one rate on the
 * whole contested value. An undetermined claim gets the tariff's fixed amount, and the
 * non-financial stage gets a min–max range with no single amount. Percentages go through
 * percentOf, and toCompactFa formats the threshold in the first-instance line labels.
 */
package com.galtator.app.domain.legaltools

import kotlin.math.roundToLong

object CourtCostCalculator {

    /**
     * Stages that charge a percentage need a positive claimValueRials, and require throws
     * IllegalArgumentException otherwise. UNDETERMINED and NON_FINANCIAL ignore the value, so the
     * zero default only suits them. The when is exhaustive over the enum, so a new stage will not
     * compile until it gets a branch here.
     */
    fun calculate(
        stage: CourtCostStage,
        claimValueRials: Long = 0L,
        tariff: CourtCostTariff = CourtCostTariff.CURRENT
    ): CourtCostResult {
        val basis = "بر اساس تعرفه خدمات قضایی ${tariff.approvedOn}"
        return when (stage) {
            CourtCostStage.FIRST_INSTANCE -> {
                require(claimValueRials > 0) { "بهای خواسته باید بزرگ‌تر از صفر باشد" }
                // Example with a threshold of 1,000: a claim of 2,500 gives a lower portion of
                // 1,000 and an upper portion of 1,500. A claim of 800 gives 800 and 0, because
                // coerceAtLeast clamps the negative difference to zero.
                val lowerPortion = minOf(claimValueRials, tariff.firstInstanceThresholdRials)
                val upperPortion = (claimValueRials - tariff.firstInstanceThresholdRials)
                    .coerceAtLeast(0L)
                val lowerCost = percentOf(lowerPortion, tariff.firstInstanceLowerRatePercent)
                val upperCost = percentOf(upperPortion, tariff.firstInstanceUpperRatePercent)
                val lines = buildList {
                    add(
                        CourtCostResult.CostLine(
                            labelFa = "تا ${tariff.firstInstanceThresholdRials.toCompactFa()}",
                            portionRials = lowerPortion,
                            ratePercent = tariff.firstInstanceLowerRatePercent,
                            costRials = lowerCost
                        )
                    )
                    // With no excess the second line is left out, so a claim at or below the
                    // threshold yields a single cost line.
                    if (upperPortion > 0) {
                        add(
                            CourtCostResult.CostLine(
                                labelFa = "مازاد بر ${tariff.firstInstanceThresholdRials.toCompactFa()}",
                                portionRials = upperPortion,
                                ratePercent = tariff.firstInstanceUpperRatePercent,
                                costRials = upperCost
                            )
                        )
                    }
                }
                CourtCostResult(
                    stage = stage,
                    amountRials = lines.sumOf { it.costRials },
                    rangeRials = null,
                    lines = lines,
                    basisFa = "$basis — بند ۱۲ ماده ۳ قانون وصول",
                    noteFa = null
                )
            }

            CourtCostStage.OBJECTION_DEFAULT,
            CourtCostStage.APPEAL,
            CourtCostStage.CASSATION,
            CourtCostStage.RETRIAL,
            CourtCostStage.THIRD_PARTY_OBJECTION -> {
                require(claimValueRials > 0) { "ارزش مورد اعتراض باید بزرگ‌تر از صفر باشد" }
                // Only the five flat-rate stages reach this point, so else covers CASSATION,
                // RETRIAL and THIRD_PARTY_OBJECTION, which share the cassation rate.
                val rate = when (stage) {
                    CourtCostStage.OBJECTION_DEFAULT,
                    CourtCostStage.APPEAL -> tariff.appealRatePercent
                    else -> tariff.cassationRatePercent
                }
                val cost = percentOf(claimValueRials, rate)
                CourtCostResult(
                    stage = stage,
                    amountRials = cost,
                    rangeRials = null,
                    lines = listOf(
                        CourtCostResult.CostLine(
                            labelFa = "کل ارزش مورد اعتراض",
                            portionRials = claimValueRials,
                            ratePercent = rate,
                            costRials = cost
                        )
                    ),
                    basisFa = "$basis — نرخ واحد ${stage.titleFa}",
                    noteFa = "مبلغ واردشده باید ارزش بخش مورد اعتراض در همین مرحله باشد، نه لزوماً کل خواسته‌ی اولیه."
                )
            }

            CourtCostStage.UNDETERMINED -> CourtCostResult(
                stage = stage,
                amountRials = tariff.undeterminedClaimRials,
                rangeRials = null,
                lines = emptyList(),
                basisFa = basis,
                noteFa = "پس از تعیین بهای خواسته، مابه‌التفاوت هزینه دادرسی قابل مطالبه است."
            )

            // This is the only branch with a null amount, so callers must read rangeRials, whose
            // two ends both come from the tariff.
            CourtCostStage.NON_FINANCIAL -> CourtCostResult(
                stage = stage,
                amountRials = null,
                rangeRials = LongRange(
                    tariff.nonFinancialMinRials,
                    tariff.nonFinancialMaxRials
                ),
                lines = emptyList(),
                basisFa = basis,
                noteFa = "تعرفه برای این دسته دامنه تعیین کرده و عدد دقیق به تشخیص مرجع قضایی و نوع خواسته بستگی دارد. میانگین این دامنه هیچ مبنای قانونی ندارد."
            )
        }
    }

    /**
     * roundToLong rounds to the nearest value with halves going up, so 12,345 at 2.5 percent,
     * which is 308.625, becomes 309. The Long-times-Double product is computed in floating point.
     */
    private fun percentOf(amountRials: Long, percent: Double): Long =
        (amountRials * percent / 100.0).roundToLong()
}

/**
 * Integer division truncates, so 2,500,000,000 shows as 2 with the billion suffix and 1,999,999 as
 * 1 with the million suffix. Values below a million print in full.
 */
internal fun Long.toCompactFa(): String = when {
    this >= 1_000_000_000L -> "${(this / 1_000_000_000L).toString().toPersianDigits()} میلیارد ریال"
    this >= 1_000_000L -> "${(this / 1_000_000L).toString().toPersianDigits()} میلیون ریال"
    else -> "${this.toString().toPersianDigits()} ریال"
}
