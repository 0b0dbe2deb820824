/*
 * Callback that flags one finance transaction for deletion by storing its id in the shared
 * pending-delete state through setPendingDeleteTransactionId.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.MutableState
import com.galtator.app.data.productivity.CaseFinanceTransactionEntity

internal class CaseFinanceDeleteRequest(
    private val tx: CaseFinanceTransactionEntity,
    private val pendingDeleteTransactionId: MutableState<Long?>,
) : () -> Unit {
    override fun invoke() {
        setPendingDeleteTransactionId(pendingDeleteTransactionId, tx.id)
    }
}
