/*
 * Binds onGrantCase to one case, so invoking it with no arguments grants that case's id.
 */
package com.galtator.app.ui.screens.collaboration

import com.galtator.app.ui.model.CollaborationCaseUi

private class GrantCaseAction(
    private val onGrantCase: (Long) -> Unit,
    private val caseItem: CollaborationCaseUi,
) : () -> Unit {
    override fun invoke() {
        onGrantCase(caseItem.id)
    }

}
