/*
 * Marks a client member's portal link as REVOKED after a portal-management permission check and a
 * check that the link exists.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.domain.collaboration.GaltaTorPermission

internal class RevokeClientAccessAction(
    private val repository: ClientPortalRepository,
    private val actor: WorkspaceMemberEntity,
    private val clientMemberId: Long
) {
    suspend fun run() {
        // caseId is null, so this check is not tied to any case; the target is the member's link.
        repository.requirePortalPermission(
            actor = actor,
            permission = GaltaTorPermission.PORTAL_MANAGE,
            caseId = null,
            targetType = "CLIENT_PORTAL_LINK",
            targetId = clientMemberId.toString()
        )
        // Existence is checked after permission, so a permission failure thrown above comes before
        // the not-found message.
        requireNotNull(repository.portalDao.findLinkForMember(clientMemberId)) { "اتصال پرتال پیدا نشد." }
        // The current wall-clock time is stored alongside the REVOKED status.
        repository.portalDao.updateLinkStatus(clientMemberId, "REVOKED", System.currentTimeMillis())
    }
}
