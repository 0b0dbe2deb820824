package com.galtator.app.data.casefile

import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.domain.casefile.ClientDuplicateCandidate
import com.galtator.app.domain.casefile.DuplicateClientException
import com.galtator.app.domain.casefile.DuplicateRecordPolicy
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.domain.collaboration.GaltaTorPermission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class CaseFileRepository(
    private val dao: CaseFileDao,
    private val accessGateway: CollaborationAuthorizationGateway? = null
) {
    /**
     * The lookup and permission check run each time the flow is collected, not when this method is
     * called. A missing job passes a null caseId to the check.
     */
    fun observeExtractionReviewEvents(jobId: Long): Flow<List<AttachmentExtractionReviewEventEntity>> = flow {
        val job = dao.findExtractionJobById(jobId)
        accessGateway?.require(
            permission = GaltaTorPermission.AUDIT_VIEW,
            caseId = job?.caseId,
            resourceType = "EXTRACTION_REVIEW_AUDIT",
            resourceId = jobId.toString()
        )
        // Events are only emitted after the check returns; if it throws, the collector gets the
        // exception and no rows.
        emitAll(dao.observeExtractionReviewEvents(jobId))
    }

    fun observeActivityForCase(caseId: Long): Flow<List<CaseActivityEntity>> = securedFlow(
        permission = GaltaTorPermission.AUDIT_VIEW,
        caseId = caseId,
        resourceType = "CASE_ACTIVITY",
        resourceId = caseId.toString()
    ) {
        dao.observeActivityForCase(caseId)
    }

    suspend fun createClient(draft: LegalClientDraft): Long {
        // The resource id is null because the client has no id until it is inserted.
        accessGateway?.require(GaltaTorPermission.CASE_CREATE, resourceType = "CLIENT", resourceId = null)
        val duplicate = DuplicateRecordPolicy.findClientDuplicate(
            displayName = draft.displayName,
            mobile = draft.mobile,
            existing = dao.findActiveClientsForDuplicateCheck().map { client ->
                ClientDuplicateCandidate(
                    id = client.id,
                    displayName = client.displayName,
                    mobile = client.mobile
                )
            }
        )
        // Throwing before the insert means a duplicate never writes a row.
        duplicate?.let { throw DuplicateClientException(it.reason) }
        // Text fields are trimmed, and optional ones that end up blank are stored as null. For
        // example, "  " becomes null.
        val displayName = draft.displayName.trim()
        return dao.insertClient(
            LegalClientEntity(
                displayName = displayName,
                personType = draft.personType,
                firstName = draft.firstName.trim().ifBlank { null },
                lastName = draft.lastName.trim().ifBlank { null },
                organizationName = draft.organizationName.trim().ifBlank { null },
                mobile = draft.mobile.trim().ifBlank { null },
                nationalId = draft.nationalId.trim().ifBlank { null },
                email = draft.email.trim().ifBlank { null },
                address = draft.address.trim().ifBlank { null },
                note = draft.note.trim().ifBlank { null }
            )
        )
    }

    suspend fun updateClient(clientId: Long, draft: LegalClientDraft) {
        accessGateway?.require(GaltaTorPermission.CASE_EDIT, resourceType = "CLIENT", resourceId = clientId.toString())
        // An unknown id returns quietly, after the permission check but before the duplicate
        // check, so nothing is written.
        val existing = dao.findClientById(clientId) ?: return
        // The client being edited is excluded from its own duplicate check.
        val duplicate = DuplicateRecordPolicy.findClientDuplicate(
            displayName = draft.displayName,
            mobile = draft.mobile,
            existing = dao.findActiveClientsForDuplicateCheck().map { client ->
                ClientDuplicateCandidate(
                    id = client.id,
                    displayName = client.displayName,
                    mobile = client.mobile
                )
            },
            ignoredClientId = clientId
        )
        duplicate?.let { throw DuplicateClientException(it.reason) }
        // copy keeps the existing row's id and any fields the draft does not set, and refreshes
        // only updatedAtMillis.
        dao.updateClient(
            existing.copy(
                displayName = draft.displayName.trim(),
                personType = draft.personType,
                firstName = draft.firstName.trim().ifBlank { null },
                lastName = draft.lastName.trim().ifBlank { null },
                organizationName = draft.organizationName.trim().ifBlank { null },
                mobile = draft.mobile.trim().ifBlank { null },
                nationalId = draft.nationalId.trim().ifBlank { null },
                email = draft.email.trim().ifBlank { null },
                address = draft.address.trim().ifBlank { null },
                note = draft.note.trim().ifBlank { null },
                updatedAtMillis = System.currentTimeMillis()
            )
        )
    }

}
