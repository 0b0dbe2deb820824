/*
 * Holds a case's rial amounts; both flags are recomputed from them on every read.
 */
package com.galtator.app.domain.productivity

/** مبالغ بر حسب «ریال» نگهداری می‌شوند. */
data class CaseFinanceSummary(
    val agreedFeeRials: Long,
    val receivedRials: Long,
    val expenseRials: Long,
    val outstandingRials: Long,
    val overpaymentRials: Long,
) {
    val isAgreementSet: Boolean get() = agreedFeeRials > 0L
    /**
     * With no agreed fee this stays false, even when nothing is outstanding.
     */
    val isSettled: Boolean get() = isAgreementSet && outstandingRials == 0L
}
