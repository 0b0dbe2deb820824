/*
 * Cancels a portal document request once it exists, the actor holds the manage permission for its
 * case, and its status still allows cancelling.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.domain.collaboration.GaltaTorPermission

internal suspend fun ClientPortalRepository.cancelDocumentRequest(
    request: ClientPortalDocumentRequestEntity?,
    actor: WorkspaceMemberEntity,
    requestId: Long,
) {
    require(request != null) { "درخواست سند پیدا نشد." }
    requirePortalPermission(actor, GaltaTorPermission.PORTAL_MANAGE, caseId = request.caseId, targetType = "CLIENT_PORTAL_DOCUMENT_REQUEST", targetId = requestId.toString())
    // Only OPEN and SUBMITTED qualify, so cancelling an already cancelled request fails.
    require(request.status in setOf("OPEN", "SUBMITTED")) {
        "این درخواست قابل لغو نیست."
    }
    // The cancellation time is the device clock at the moment of the call.
    portalDao.updateRequestStatus(requestId, "CANCELLED", cancelledAt = System.currentTimeMillis())
}
