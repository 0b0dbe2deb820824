/*
 * Binds onTestPermission to one case, so invoking it tests AI_APPLY for that case's id.
 */
package com.galtator.app.ui.screens.collaboration

import com.galtator.app.domain.collaboration.GaltaTorPermission
import com.galtator.app.ui.model.CollaborationCaseUi

private class TestAiApplyPermissionAction(
    private val onTestPermission: (GaltaTorPermission, Long?) -> Unit,
    private val caseItem: CollaborationCaseUi,
) : () -> Unit {
    override fun invoke() {
        // The callback accepts a nullable id, but a case's id is always passed here.
        onTestPermission(GaltaTorPermission.AI_APPLY, caseItem.id)
    }

}
