/*
 * Creates a document request for a client on a case and returns the row id from insertRequest. It
 * inserts only after the create guard, the portal-manage permission check, the client-case context
 * lookup and the policy validation all pass.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.domain.clientportal.ClientPortalDocumentRequestDraft
import com.galtator.app.domain.clientportal.SecureClientPortalPolicy
import com.galtator.app.domain.collaboration.GaltaTorPermission

class ClientPortalRepositoryCreateDocumentRequest(
    private val repository: ClientPortalRepository,
    private val actor: WorkspaceMemberEntity,
    private val draft: ClientPortalDocumentRequestDraft,
) {
    suspend operator fun invoke(): Long {
        // createAccess is nullable, and when it is null this guard is skipped.
        repository.createAccess?.requireCanCreate()
        repository.requirePortalPermission(
            actor,
            GaltaTorPermission.PORTAL_MANAGE,
            caseId = draft.caseId,
            targetType = "CLIENT_PORTAL_DOCUMENT_REQUEST",
        )
        val context = repository.requireClientCaseContext(draft.clientMemberId, draft.caseId)
        val issues = SecureClientPortalPolicy.validateDocumentRequest(
            draft = draft,
            context.accessIssues,
        )
        // Any issue throws IllegalArgumentException with all issue messages joined by spaces, so
        // nothing is inserted.
        require(issues.isEmpty()) { issues.joinToString(" ") { it.message } }
        // Blank instructions are stored as null, and MIME types are sorted before joining, so [b,
        // a] is stored as "a,b".
        return repository.portalDao.insertRequest(
            ClientPortalDocumentRequestEntity(
                clientMemberId = draft.clientMemberId,
                caseId = draft.caseId,
                title = draft.title.trim(),
                instructions = draft.instructions.trim().takeIf { it.isNotBlank() },
                acceptedMimeTypesCsv = draft.acceptedMimeTypes.sorted().joinToString(","),
                maxSizeBytes = draft.maxSizeBytes,
                status = "OPEN",
                dueAtEpochMillis = draft.dueAtEpochMillis,
                requestedByTitle = actor.displayName,
            ),
        )
    }
}
