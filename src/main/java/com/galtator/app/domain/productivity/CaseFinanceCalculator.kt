package com.galtator.app.domain.productivity

import com.galtator.app.data.productivity.CaseFinanceTransactionEntity

/**
 * خلاصه مالی پرونده را از تراکنش‌های حذف‌نشده محاسبه می‌کند؛ مبالغ منفی صفر در نظر گرفته می‌شوند.
 */
object CaseFinanceCalculator {
    fun calculate(
        agreedFeeRials: Long,
        transactions: List<CaseFinanceTransactionEntity>,
    ): CaseFinanceSummary {
        // A negative agreed fee is treated as zero, so it never produces a negative outstanding
        // amount.
        val fee = agreedFeeRials.coerceAtLeast(0L)
        // Only non-deleted PAYMENT rows count. Negative amounts become zero, and the sum caps at
        // Long.MAX_VALUE.
        val received = transactions.asSequence()
            .filter { it.deletedAtEpochMillis == null && it.type == "PAYMENT" }
            .map { it.amountRials.coerceAtLeast(0L) }
            .fold(0L) { total, amount -> saturatedAdd(total, amount) }
        // Expenses never reduce the outstanding amount.
        val expenses = transactions.asSequence()
            .filter { it.deletedAtEpochMillis == null && it.type == "EXPENSE" }
            .map { it.amountRials.coerceAtLeast(0L) }
            .fold(0L) { total, amount -> saturatedAdd(total, amount) }

        // Outstanding and overpayment are never both positive. A fee of 1,000 with 1,200 received
        // gives outstanding 0 and overpayment 200.
        val outstanding = if (received >= fee) 0L else fee - received
        val overpayment = if (received > fee) received - fee else 0L
        return CaseFinanceSummary(fee, received, expenses, outstanding, overpayment)
    }

    /** داده خراب نباید با سرریز Long کل خلاصه مالی پرونده را از بین ببرد. */
    private fun saturatedAdd(left: Long, right: Long): Long =
        if (right > 0L && left > Long.MAX_VALUE - right) Long.MAX_VALUE else left + right
}
