/*
 * Binds onRevokeCase to one case, so invoking it with no arguments revokes that case's id.
 */
package com.galtator.app.ui.screens.collaboration

import com.galtator.app.ui.model.CollaborationCaseUi

private class RevokeCaseAction(
    private val onRevokeCase: (Long) -> Unit,
    private val caseItem: CollaborationCaseUi,
) : () -> Unit {
    override fun invoke() {
        onRevokeCase(caseItem.id)
    }

}
