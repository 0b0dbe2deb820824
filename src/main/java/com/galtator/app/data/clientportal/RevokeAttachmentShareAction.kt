/*
 * Revokes one client-portal attachment share after a portal-management permission check scoped to
 * the share's case.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.domain.collaboration.GaltaTorPermission

internal class RevokeAttachmentShareAction(
    private val share: ClientPortalAttachmentShareEntity?,
    private val repository: ClientPortalRepository,
    private val actor: WorkspaceMemberEntity,
    private val shareId: Long
) {
    suspend fun run() {
        // A null share fails here, before any permission check or write.
        val share = requireNotNull(share) { "اشتراک سند پیدا نشد." }
        repository.requirePortalPermission(
            actor = actor,
            permission = GaltaTorPermission.PORTAL_MANAGE,
            caseId = share.caseId,
            targetType = "CLIENT_PORTAL_ATTACHMENT_SHARE",
            targetId = shareId.toString()
        )
        // Reached only if the permission call returns normally.
        repository.portalDao.revokeShare(shareId)
    }
}
