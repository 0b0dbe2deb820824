/*
 * Counterpart of MarkActionCompletedCallback: it passes the captured action's id with false to
 * setActionCompleted, so the action is reported as not completed.
 */
package com.galtator.app.ui.screens

import com.galtator.app.data.productivity.CaseActionEntity
import com.galtator.app.ui.viewmodel.BaseProductivityViewModel

private class MarkActionIncompleteCallback(
    private val viewModel: BaseProductivityViewModel,
    private val action: CaseActionEntity
) : () -> Unit {
    override fun invoke() {
        viewModel.setActionCompleted(action.id, false)
    }
}
