package com.galtator.app.domain.legaltools

import kotlin.math.roundToLong

/**
 * Execution fee (نیم عشر دولتی): a fixed percent of the judgment amount,
 * rounded to whole Rials.
 */
object ExecutionFeeCalculator {

  /**
   * The basis text states ۵٪ literally, so it does not follow this value.
   */
  const val RATE_PERCENT = 5.0

  data class Result(
    val judgmentAmountRials: Long,
    val executionFeeRials: Long,
    val basisFa: String,
  )

  fun calculate(judgmentAmountRials: Long): Result {
    /**
     * For example, 1,234,567 gives 61,728 Rials.
     */
    val fee = (judgmentAmountRials * RATE_PERCENT / 100.0).roundToLong()
    return Result(
      judgmentAmountRials = judgmentAmountRials,
      executionFeeRials = fee,
      basisFa =
        "نیم عشر دولتی معادل ۵٪ مبلغ محکوم‌به — " +
          "قانون اجرای احکام مدنی",
    )
  }
}
