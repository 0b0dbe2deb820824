/*
 * Accepts a client's file for a document request and returns the new submission's row id. It
 * checks, in order, that the request exists, the creation limit, the submit permission and the
 * actor's case context. It then checks the draft against the request's status, client, accepted
 * MIME types, size cap and due date. A failed check throws before anything is written, so the
 * submission row and the request's SUBMITTED status are written only after every check has passed.
 */
package com.galtator.app.data.clientportal

import androidx.room.withTransaction
import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.domain.clientportal.ClientPortalSubmissionDraft
import com.galtator.app.domain.clientportal.SecureClientPortalPolicy
import com.galtator.app.domain.collaboration.GaltaTorPermission
import java.util.Locale

suspend fun ClientPortalRepository.submitDocumentAs(request: ClientPortalDocumentRequestEntity?, actor: WorkspaceMemberEntity, draft: ClientPortalSubmissionDraft): Long {
        // A null request fails here with IllegalArgumentException before the limit and permission
        // checks run.
        val document = requireNotNull(request) { "درخواست سند پیدا نشد." }
        // Each submission always inserts a new row, so the creation limit is checked every time,
        // before the permission check.
        createAccess?.requireCanCreate()
        requirePortalPermission(actor, GaltaTorPermission.PORTAL_DOCUMENT_SUBMIT, document.caseId, "CLIENT_PORTAL_SUBMISSION", null)
        // The actor is treated as the client here, so actor.id must match the case's client
        // member.
        val context = requireClientCaseContext(actor.id, document.caseId)
        // All access issues are joined with spaces into one IllegalArgumentException message, so
        // the caller sees every problem at once rather than only the first.
        require(context.accessIssues.isEmpty()) { context.accessIssues.joinToString(" ") { item -> item.message } }
        // CSV is trimmed and blanks dropped: "application/pdf, image/png,," gives
        // {application/pdf, image/png}. An empty CSV gives an empty set.
        val issues = SecureClientPortalPolicy.validateSubmission(
            draft = draft,
            requestStatus = document.status.toRequestStatus(),
            requestClientMemberId = document.clientMemberId,
            actorClientMemberId = actor.id,
            acceptedMimeTypes = document.acceptedMimeTypesCsv.split(',').map(String::trim).filter(String::isNotBlank).toSet(),
            maxSizeBytes = document.maxSizeBytes,
            requestDueAtEpochMillis = document.dueAtEpochMillis
        )
        // Draft issues are joined the same way, and an empty list from the policy is the only way
        // to reach the write below.
        require(issues.isEmpty()) { issues.joinToString(" ") { item -> item.message } }
        // Insert and status change commit together. If either throws, neither the submission nor
        // SUBMITTED is persisted.
        return database.withTransaction {
            // Locale.ROOT lowercasing keeps checksums and MIME types stable regardless of device
            // locale, such as Turkish dotted i.
            val submissionId = portalDao.insertSubmission(
                ClientPortalSubmissionEntity(requestId = document.id, clientMemberId = actor.id, caseId = document.caseId, displayName = draft.displayName.trim(), originalFileName = draft.originalFileName.trim(), mimeType = draft.mimeType, sizeBytes = draft.sizeBytes, portalPrivateUri = draft.portalPrivateUri.trim(), checksumSha256 = draft.checksumSha256.trim().lowercase(Locale.ROOT), originalMimeType = draft.originalMimeType.trim().lowercase(Locale.ROOT), originalSizeBytes = draft.originalSizeBytes, originalPrivateUri = draft.originalPrivateUri.trim(), originalChecksumSha256 = draft.originalChecksumSha256.trim().lowercase(Locale.ROOT), optimizationMode = draft.optimizationMode, optimizationSavingsBytes = draft.optimizationSavingsBytes, ownershipConfirmed = draft.userConfirmedOwnership, noKnownMalwareConfirmed = draft.userConfirmedNoMalware, status = "PENDING_ATTORNEY_REVIEW")
            )
            // The request moves to SUBMITTED only after insertSubmission has returned, inside the
            // same transaction.
            portalDao.updateRequestStatus(document.id, "SUBMITTED")
            // The id from insertSubmission is the transaction's result and becomes the function's
            // return value.
            submissionId
        }
    }
