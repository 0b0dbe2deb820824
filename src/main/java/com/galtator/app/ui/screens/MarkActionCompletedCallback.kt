/*
 * Callback that passes the captured action's id with true to setActionCompleted. Only the id is
 * read from the action when it runs.
 */
package com.galtator.app.ui.screens

import com.galtator.app.data.productivity.CaseActionEntity
import com.galtator.app.ui.viewmodel.BaseProductivityViewModel

private class MarkActionCompletedCallback(
    private val viewModel: BaseProductivityViewModel,
    private val action: CaseActionEntity
) : () -> Unit {
    override fun invoke() {
        viewModel.setActionCompleted(action.id, true)
    }
}
