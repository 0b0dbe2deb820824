/*
 * Links a client portal member to a legal client and returns the upsertLink result. No link is
 * written until the portal-manage permission check passes, both records exist, the policy accepts
 * the member's role, status and granted case-client ids, and the legal client has active consent.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.domain.clientportal.ClientPortalAccessLinkDraft
import com.galtator.app.domain.clientportal.SecureClientPortalPolicy
import com.galtator.app.domain.collaboration.GaltaTorPermission

class ClientPortalRepositoryLinkClientAccess(
    private val repository: ClientPortalRepository,
    private val actor: WorkspaceMemberEntity,
    private val draft: ClientPortalAccessLinkDraft,
) {
    suspend operator fun invoke(): Long {
        repository.requirePortalPermission(
            actor,
            GaltaTorPermission.PORTAL_MANAGE,
            targetType = "CLIENT_PORTAL_LINK",
            targetId = draft.clientMemberId.toString(),
        )
        val dao = repository.portalDao
        val member = dao.findMember(draft.clientMemberId)
            ?: throw IllegalArgumentException("عضو موکل پیدا نشد.")
        val legalClient = dao.findLegalClient(draft.legalClientId)
            ?: throw IllegalArgumentException("موجودیت موکل پیدا نشد.")
        val grants = dao.findGrantedCaseClientIds(member.id).toSet()
        val issues = SecureClientPortalPolicy.validateAccessLink(
            memberRole = with(repository) { member.role.toRole() },
            memberStatus = with(repository) { member.status.toStatus() },
            linkedCaseClientIds = grants,
            legalClientId = legalClient.id,
        )
        require(issues.isEmpty()) { issues.joinToString(" ") { it.message } }
        repository.requireActiveConsent(legalClient.id)
        val active = dao.findLinkForMember(member.id)
        val previous = dao.findLinkForLegalClient(legalClient.id)
        // The create guard runs only when the member has no link yet, so re-linking a member who
        // already has a link skips it.
        if (active == null) repository.createAccess?.requireCanCreate()
        // A legal client already linked to a different member is rejected, while one linked to
        // this same member passes.
        require(previous == null || previous.clientMemberId == member.id) {
            "این موجودیت موکل قبلاً به عضو دیگری متصل شده است."
        }
        return dao.upsertLink(
            ClientPortalLinkEntity(
                id = active?.id ?: 0L,
                clientMemberId = member.id,
                legalClientId = legalClient.id,
                status = "ACTIVE",
                linkedByTitle = actor.displayName,
                reason = draft.reason.trim().takeIf { it.isNotBlank() },
                createdAtEpochMillis = active?.createdAtEpochMillis ?: System.currentTimeMillis(),
            ),
        )
    }
}
