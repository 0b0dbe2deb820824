/*
 * Checks that a member may view a case through the portal: general portal access first, then an
 * issue-free case context.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.domain.collaboration.GaltaTorPermission

internal suspend fun ClientPortalRepository.auditCaseViewed(actor: WorkspaceMemberEntity, caseId: Long) {
    requirePortalPermission(actor, GaltaTorPermission.PORTAL_ACCESS, caseId = null, targetType = "CLIENT_PORTAL", targetId = actor.id.toString())
    val context = requireClientCaseContext(actor.id, caseId)
    // Any issue fails with IllegalArgumentException whose message joins every issue message with
    // spaces.
    require(context.accessIssues.isEmpty()) {
        context.accessIssues.joinToString(" ") { it.message }
    }
}
