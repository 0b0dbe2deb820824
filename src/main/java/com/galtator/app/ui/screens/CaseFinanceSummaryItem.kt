/*
 * Renders the finance summary card in a lazy list from the four totals it is given and the
 * overpayment amount read from financeSummary. It also supplies three callbacks: one sets
 * agreementOpen to true, and the other two set transactionType to PAYMENT or EXPENSE.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtator.app.domain.productivity.CaseFinanceSummary

internal class CaseFinanceSummaryItem(
    private val agreed: Long,
    private val received: Long,
    private val remaining: Long,
    private val expenses: Long,
    private val financeSummary: CaseFinanceSummary,
    private val agreementOpen: MutableState<Boolean>,
    private val transactionType: MutableState<String>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val overpaymentRials = financeSummary.overpaymentRials
        FinanceSummaryCard(
            agreed, received, remaining, expenses, overpaymentRials,
            remember(agreementOpen) { { setAgreementOpen(agreementOpen, true) } },
            remember(transactionType) { { setTransactionType(transactionType, "PAYMENT") } },
            remember(transactionType) { { setTransactionType(transactionType, "EXPENSE") } })
    }
}
