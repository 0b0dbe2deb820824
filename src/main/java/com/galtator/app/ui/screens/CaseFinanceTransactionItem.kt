/*
 * Builds one transaction row. It looks up the entity at the given index, pairs it with the shared
 * pending-delete state in a CaseFinanceDeleteRequest, and passes both to FinanceTransactionCard.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtator.app.data.productivity.CaseFinanceTransactionEntity

internal class CaseFinanceTransactionItem(
    private val items: List<CaseFinanceTransactionEntity>,
    private val pendingDeleteTransactionId: MutableState<Long?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The caller passes indices from 0 to size - 1 of this same list, so the lookup stays in
        // range.
        val transaction = items[index]
        // Keyed on the state holder and the transaction, so recompositions reuse the same request
        // object until one of them changes.
        val onDelete = remember(pendingDeleteTransactionId, transaction) {
            CaseFinanceDeleteRequest(transaction, pendingDeleteTransactionId)
        }
        FinanceTransactionCard(
            transaction = transaction,
            onDelete = onDelete,
        )
    }
}
