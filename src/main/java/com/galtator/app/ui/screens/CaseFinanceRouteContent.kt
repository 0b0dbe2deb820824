/*
 * Draws the case finance screen as one scrolling list: a header with a back action, a summary
 * card, a section title, then either an empty-state card or one card per transaction, and last a
 * Pro upsell item. Totals and Compose state come in from the caller and are passed down unchanged.
 * Each list entry is built by a small callable item class, which is invoked with the current item
 * scope. The transaction list state is read while the list is built, and the pending-delete state
 * is shared by every transaction row.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtator.app.data.productivity.CaseFinanceTransactionEntity
import com.galtator.app.domain.productivity.CaseFinanceSummary

/**
 * The class only reads its state holders; agreementOpen and transactionType go to the summary item
 * as they are, and pendingDeleteTransactionId goes to every row.
 */
internal class CaseFinanceRouteContent(
    private val caseTitle: String,
    private val onBack: () -> Unit,
    private val agreed: Long,
    private val received: Long,
    private val remaining: Long,
    private val expenses: Long,
    private val financeSummary: CaseFinanceSummary,
    private val agreementOpen: MutableState<Boolean>,
    private val transactionType: MutableState<String>,
    private val transactions: State<List<CaseFinanceTransactionEntity>>,
    private val pendingDeleteTransactionId: MutableState<Long?>,
    private val onOpenPro: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp),
            contentPadding = PaddingValues(top = 24.dp, bottom = 36.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item {
                CaseFinanceHeaderItem(
                    caseTitle = caseTitle,
                    onBack = onBack,
                )(this)
            }
            item {
                CaseFinanceSummaryItem(
                    agreed = agreed,
                    received = received,
                    remaining = remaining,
                    expenses = expenses,
                    financeSummary = financeSummary,
                    agreementOpen = agreementOpen,
                    transactionType = transactionType,
                )(this)
            }
            item { CaseFinanceTransactionsSectionTitle() }

            // Reading the state once keeps the count, the key lookups and the row lookups on the
            // same list value.
            val transactionItems = transactions.value
            // With no transactions, a single placeholder card takes the place of zero rows, so the
            // section title is never left with nothing under it.
            if (transactionItems.isEmpty()) {
                item { CaseFinanceEmptyTransactionsCard() }
            } else {
                // Items are keyed by transaction id.
                items(
                    transactionItems.size,
                    key = { index -> transactionItems[index].id },
                    itemContent = { index -> CaseFinanceTransactionItem(transactionItems, pendingDeleteTransactionId)(this, index) },
                )
            }

            // The upsell comes after both branches, so it is always the last item.
            item { CaseFinanceProUpsellItem(onOpenPro = onOpenPro) }
        }
    }
}
