/*
 * Checks a permission for the current actor through the repository, which both decides and audits
 * it, and throws when the check is denied.
 */
package com.galtator.app.data.collaboration

import com.galtator.app.domain.collaboration.GaltaTorPermission

class RepositoryCollaborationAuthorizationGateway(
    private val repository: CollaborationRepository,
    private val actorProvider: WorkspaceActorProvider = OwnerWorkspaceActorProvider
) : CollaborationAuthorizationGateway {
    override suspend fun require(permission: GaltaTorPermission, caseId: Long?, resourceType: String, resourceId: String?) {
        val actorId = actorProvider.currentActorMemberId()
        val decision = repository.authorizeAndAudit(permission, caseId, resourceType, resourceId, actorId)
        if (!decision.allowed) {
            // Callers see a denial only as this exception, which carries the repository's reason
            // text.
            throw SecurityException(decision.reason)
        }
    }
}
