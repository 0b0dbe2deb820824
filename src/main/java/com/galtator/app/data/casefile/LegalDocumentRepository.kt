/*
 * Provides the legal-document store for the app: read methods return Room-style flows from the
 * DAO, and write methods validate, normalize and persist drafts. Each read goes through
 * securedFlow, which runs the optional gateway's permission check when the flow is collected, then
 * emits the DAO flow. Create and update validate the draft first, then check access, trim optional
 * text fields to null when blank, and catch any Throwable from the DAO as a Failure result. Delete
 * and restore first load the row, so the check can use its stored case id. The link and status
 * helpers and the two finder methods call the DAO directly with no access check.
 */
package com.galtator.app.data.casefile

import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.domain.casefile.LegalDocumentDraft
import com.galtator.app.domain.casefile.LegalDocumentEditDraft
import com.galtator.app.domain.casefile.LegalDocumentPolicy
import com.galtator.app.domain.casefile.LegalDocumentSource
import com.galtator.app.domain.casefile.LegalDocumentStatus
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.domain.collaboration.GaltaTorPermission

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Repository for legal documents, letters, and judicial papers.
 *
 * Reads are gated through the optional [CollaborationAuthorizationGateway].
 * [createDocument] and [updateDocument] validate the draft before writing.
 */
class LegalDocumentRepository(
    private val dao: LegalDocumentDao,
    private val accessGateway: CollaborationAuthorizationGateway? = null,
) {
    // ── Queries: document registry ──

    fun observeDocumentsForCase(caseId: Long): Flow<List<LegalDocumentEntity>> =
        securedFlow(GaltaTorPermission.CASE_VIEW, caseId, "CASE_DOCUMENT_LIST", caseId.toString()) {
            // The DAO flow is built only after the CASE_VIEW check for this case has run. This
            // happens again on every new collection.
            dao.observeDocumentsForCase(caseId)
        }

    /**
     * The type is passed to the DAO by its storageKey, the same key createDocument and
     * updateDocument write into documentType.
     */
    fun observeDocumentsForCaseByType(
        caseId: Long,
        type: LegalDocumentType,
    ): Flow<List<LegalDocumentEntity>> =
        securedFlow(GaltaTorPermission.CASE_VIEW, caseId, "CASE_DOCUMENT_LIST", caseId.toString()) {
            dao.observeDocumentsForCaseByType(caseId, type.storageKey)
        }

    /**
     * No caseId is given to the check here, only the resource type and the document id as a
     * string. The same holds for the client-level and global reads below.
     */
    fun observeDocument(documentId: Long): Flow<LegalDocumentEntity?> =
        securedFlow(GaltaTorPermission.CASE_VIEW, resourceType = "CASE_DOCUMENT", resourceId = documentId.toString()) {
            dao.observeDocument(documentId)
        }

    /**
     * The client id is only part of the resource id for the check. The gateway gets no caseId.
     */
    fun observeDocumentsForClient(clientId: Long): Flow<List<LegalDocumentEntity>> =
        securedFlow(GaltaTorPermission.CASE_VIEW, resourceType = "CLIENT_DOCUMENT_LIST", resourceId = clientId.toString()) {
            dao.observeDocumentsForClient(clientId)
        }

    /**
     * Shares the CASE_DOCUMENT_COUNT resource type with observeDocumentCountsByType. Both methods
     * ask for the same permission.
     */
    fun observeDocumentCountForCase(caseId: Long): Flow<Int> =
        securedFlow(GaltaTorPermission.CASE_VIEW, caseId, "CASE_DOCUMENT_COUNT", caseId.toString()) {
            dao.observeDocumentCountForCase(caseId)
        }

    fun observeDocumentCountsByType(caseId: Long): Flow<Map<LegalDocumentType, Int>> =
        securedFlow(GaltaTorPermission.CASE_VIEW, caseId, "CASE_DOCUMENT_COUNT", caseId.toString()) {
            // The count rows are mapped after the secured flow, so the mapping runs only once
            // access has passed. For example, rows (keyA, 3) and (keyB, 2) that both resolve to
            // one type give 5 for it, and every type with no rows maps to 0.
            dao.observeDocumentCountsByType(caseId)
        }.mapCountsToTypeMap()

    fun observeDocumentCountForClient(clientId: Long): Flow<Int> =
        securedFlow(GaltaTorPermission.CASE_VIEW, resourceType = "CLIENT_DOCUMENT_COUNT", resourceId = clientId.toString()) {
            dao.observeDocumentCountForClient(clientId)
        }

    fun searchDocumentsInCase(caseId: Long, rawQuery: String): Flow<List<LegalDocumentEntity>> {
        // Normalization runs once, when this method is called, not on each collection. Later
        // collections reuse the same normalized query.
        val normalized = LegalDocumentTextNormalizer.normalize(rawQuery)
        return securedFlow(GaltaTorPermission.CASE_VIEW, caseId, "CASE_DOCUMENT_SEARCH", caseId.toString()) {
            dao.searchDocumentsInCase(caseId, normalized)
        }
    }

    /**
     * The limit is passed to the DAO unchanged. Its default of 100 applies when the caller omits
     * it.
     */
    fun searchDocumentsGlobally(rawQuery: String, limit: Int = 100): Flow<List<LegalDocumentEntity>> {
        val normalized = LegalDocumentTextNormalizer.normalize(rawQuery)
        // Global search has no case or resource id, so the check sees only the permission and the
        // resource type.
        return securedFlow(GaltaTorPermission.CASE_VIEW, resourceType = "GLOBAL_DOCUMENT_SEARCH") {
            dao.searchDocumentsGlobally(normalized, limit)
        }
    }

    /**
     * Both epoch-millisecond bounds go to the DAO as given. This method does not check their
     * order.
     */
    fun observeDocumentsWithDeadlineBetween(
        fromEpochMillis: Long,
        toEpochMillis: Long,
    ): Flow<List<LegalDocumentEntity>> =
        securedFlow(GaltaTorPermission.CASE_VIEW, resourceType = "DOCUMENT_DEADLINE_RANGE") {
            dao.observeDocumentsWithDeadlineBetween(fromEpochMillis, toEpochMillis)
        }

    // ── Mutations ──

    /**
     * Create a new legal document after validation. Returns the generated id
     * on success, or [LegalDocumentResult.Invalid] with the validation issues.
     *
     * @param nowEpochMillis Timestamp used for the created and updated fields.
     */
    suspend fun createDocument(
        draft: LegalDocumentDraft,
        nowEpochMillis: Long = System.currentTimeMillis(),
    ): LegalDocumentResult {
        // Validation runs before any database access. An invalid draft returns Invalid without
        // touching the DAO or the gateway.
        val issues = LegalDocumentPolicy.validate(
            title = draft.title,
            documentNumber = draft.documentNumber,
            issuingAuthority = draft.issuingAuthority,
            description = draft.description,
            deadlineTitle = draft.deadlineTitle,
            documentDateEpochMillis = draft.documentDateEpochMillis,
            servedAtEpochMillis = draft.servedAtEpochMillis,
            deadlineAtEpochMillis = draft.deadlineAtEpochMillis,
        )
        if (issues.isNotEmpty()) {
            return LegalDocumentResult.Invalid(issues)
        }

        // Duplicate prevention for client-portal submissions
        if (draft.sourceSubmissionId != null) {
            // A draft from a portal submission that was already converted returns the existing
            // row's id as Success. It skips the upload permission check and inserts nothing, so
            // repeated submits yield one document.
            val existing = dao.findDocumentBySubmission(draft.sourceSubmissionId)
            if (existing != null) {
                return LegalDocumentResult.Success(documentId = existing.id)
            }
        }
        // The check uses ATTACHMENT_UPLOAD for the draft's case with no resource id. If the
        // gateway is null, no check runs.
        accessGateway?.require(
            GaltaTorPermission.ATTACHMENT_UPLOAD,
            caseId = draft.caseId,
            resourceType = "CASE_DOCUMENT",
        )

        // The title is trimmed but kept even when the result is empty. The optional fields below
        // become null when they are blank.
        val trimmedTitle = draft.title.trim()
        // Trim, then drop to null when empty. For example, "  12/A " becomes "12/A", and "   "
        // becomes null.
        val trimmedDocNum = draft.documentNumber?.trim()?.takeIf { it.isNotEmpty() }
        val trimmedAuth = draft.issuingAuthority?.trim()?.takeIf { it.isNotEmpty() }
        val trimmedDeadlineTitle = draft.deadlineTitle?.trim()?.takeIf { it.isNotEmpty() }
        val trimmedDesc = draft.description?.trim()?.takeIf { it.isNotEmpty() }
        // The stored evidentiary flag comes from the policy, from both the draft's flag and the
        // document type. The draft's flag is not stored as it is.
        val finalEvidentiary = LegalDocumentPolicy.resolveEvidentiary(
            draft.isEvidentiary,
            draft.documentType,
        )

        // The created and updated timestamps both take nowEpochMillis, so a new row starts with
        // equal values.
        val entity = LegalDocumentEntity(
            clientId = draft.clientId,
            caseId = draft.caseId,
            attachmentId = draft.attachmentId,
            documentType = draft.documentType.storageKey,
            title = trimmedTitle,
            documentNumber = trimmedDocNum,
            issuingAuthority = trimmedAuth,
            documentDateEpochMillis = draft.documentDateEpochMillis,
            draftedAtEpochMillis = draft.draftedAtEpochMillis,
            servedAtEpochMillis = draft.servedAtEpochMillis,
            deadlineAtEpochMillis = draft.deadlineAtEpochMillis,
            deadlineTitle = trimmedDeadlineTitle,
            status = draft.status.storageKey,
            sourceKind = draft.sourceKind.storageKey,
            sourceSubmissionId = draft.sourceSubmissionId,
            isEvidentiary = finalEvidentiary,
            description = trimmedDesc,
            createdAtEpochMillis = nowEpochMillis,
            updatedAtEpochMillis = nowEpochMillis,
        )

        // Any Throwable from the insert becomes a Failure carrying its message, or a fixed
        // fallback text when the message is null.
        return try {
            val newId = dao.insertDocument(entity)
            LegalDocumentResult.Success(documentId = newId)
        } catch (t: Throwable) {
            LegalDocumentResult.Failure(t.message ?: "ثبت سند انجام نشد.")
        }
    }

    /**
     * Update an existing document after validation.
     */
    suspend fun updateDocument(
        draft: LegalDocumentEditDraft,
        nowEpochMillis: Long = System.currentTimeMillis(),
    ): LegalDocumentResult {
        // Runs the same validation as createDocument with the same fields. Issues return Invalid
        // before the row is read.
        val issues = LegalDocumentPolicy.validate(
            title = draft.title,
            documentNumber = draft.documentNumber,
            issuingAuthority = draft.issuingAuthority,
            description = draft.description,
            deadlineTitle = draft.deadlineTitle,
            documentDateEpochMillis = draft.documentDateEpochMillis,
            servedAtEpochMillis = draft.servedAtEpochMillis,
            deadlineAtEpochMillis = draft.deadlineAtEpochMillis,
        )
        if (issues.isNotEmpty()) {
            return LegalDocumentResult.Invalid(issues)
        }

        // The row must exist. A missing id returns Failure before any permission check.
        val existing = dao.findDocument(draft.documentId)
            ?: return LegalDocumentResult.Failure("سند یافت نشد.")
        // The CASE_EDIT check uses the case id stored on the row, not a value taken from the
        // draft.
        accessGateway?.require(
            GaltaTorPermission.CASE_EDIT,
            caseId = existing.caseId,
            resourceType = "CASE_DOCUMENT",
            resourceId = draft.documentId.toString(),
        )

        // Text fields are trimmed with the same rules as in createDocument.
        val trimmedTitle = draft.title.trim()
        val trimmedDocNum = draft.documentNumber?.trim()?.takeIf { it.isNotEmpty() }
        val trimmedAuth = draft.issuingAuthority?.trim()?.takeIf { it.isNotEmpty() }
        val trimmedDeadlineTitle = draft.deadlineTitle?.trim()?.takeIf { it.isNotEmpty() }
        val trimmedDesc = draft.description?.trim()?.takeIf { it.isNotEmpty() }

        // copy keeps the client, case, attachment, source kind, submission id and creation time
        // from the stored row. isEvidentiary is taken straight from the draft, without
        // resolveEvidentiary.
        val updated = existing.copy(
            documentType = draft.documentType.storageKey,
            title = trimmedTitle,
            documentNumber = trimmedDocNum,
            issuingAuthority = trimmedAuth,
            documentDateEpochMillis = draft.documentDateEpochMillis,
            draftedAtEpochMillis = draft.draftedAtEpochMillis,
            servedAtEpochMillis = draft.servedAtEpochMillis,
            deadlineAtEpochMillis = draft.deadlineAtEpochMillis,
            deadlineTitle = trimmedDeadlineTitle,
            status = draft.status.storageKey,
            isEvidentiary = draft.isEvidentiary,
            description = trimmedDesc,
            updatedAtEpochMillis = nowEpochMillis,
        )

        // Errors from the update are caught and turned into a Failure, as in createDocument.
        return try {
            dao.updateDocument(updated)
            LegalDocumentResult.Success(documentId = draft.documentId)
        } catch (t: Throwable) {
            LegalDocumentResult.Failure(t.message ?: "ویرایش سند انجام نشد.")
        }
    }

    /**
     * Soft-delete a document.
     */
    suspend fun softDeleteDocument(
        documentId: Long,
        nowEpochMillis: Long = System.currentTimeMillis(),
    ): LegalDocumentResult {
        // Loads the row so the CASE_EDIT check can use its case. A missing id returns Failure.
        val existing = dao.findDocument(documentId)
            ?: return LegalDocumentResult.Failure("سند یافت نشد.")
        accessGateway?.require(
            GaltaTorPermission.CASE_EDIT,
            caseId = existing.caseId,
            resourceType = "CASE_DOCUMENT",
            resourceId = documentId.toString(),
        )

        return try {
            // The DAO's bundle call receives the deletion time. What else it marks is set by the
            // DAO.
            dao.softDeleteDocumentBundle(documentId = documentId, deletedAtEpochMillis = nowEpochMillis)
            LegalDocumentResult.Success(documentId = documentId)
        } catch (t: Throwable) {
            LegalDocumentResult.Failure(t.message ?: "حذف سند انجام نشد.")
        }
    }

    /**
     * Restore a soft-deleted document.
     */
    suspend fun restoreDocument(
        documentId: Long,
        nowEpochMillis: Long = System.currentTimeMillis(),
    ): LegalDocumentResult {
        // Uses the same lookup and CASE_EDIT check as softDeleteDocument before the restore.
        val existing = dao.findDocument(documentId)
            ?: return LegalDocumentResult.Failure("سند یافت نشد.")
        accessGateway?.require(
            GaltaTorPermission.CASE_EDIT,
            caseId = existing.caseId,
            resourceType = "CASE_DOCUMENT",
            resourceId = documentId.toString(),
        )

        return try {
            // Passes nowEpochMillis to the DAO restore.
            dao.restoreDocument(documentId, nowEpochMillis)
            LegalDocumentResult.Success(documentId = documentId)
        } catch (t: Throwable) {
            // Errors come back as Failure with the exception message or a fixed fallback.
            LegalDocumentResult.Failure(t.message ?: "بازگردانی سند انجام نشد.")
        }
    }

    /**
     * Link a document to a reminder.
     */
    suspend fun linkReminder(
        documentId: Long,
        reminderId: Long?,
        nowEpochMillis: Long = System.currentTimeMillis(),
    ) {
        // No access check and no try/catch here, so DAO exceptions reach the caller. A null
        // reminderId is passed through as it is.
        dao.linkReminder(documentId, reminderId, nowEpochMillis)
    }

    /**
     * Link a document to an attachment.
     */
    suspend fun linkAttachment(
        documentId: Long,
        attachmentId: Long?,
        nowEpochMillis: Long = System.currentTimeMillis(),
    ) {
        // Like linkReminder, this is unchecked, and a null attachmentId is passed to the DAO
        // unchanged.
        dao.linkAttachment(documentId, attachmentId, nowEpochMillis)
    }

    /**
     * Update only the lifecycle status of a document.
     */
    suspend fun updateStatus(
        documentId: Long,
        status: LegalDocumentStatus,
        nowEpochMillis: Long = System.currentTimeMillis(),
    ) {
        // Only the status storage key and the timestamp go to the DAO. No validation or access
        // check runs.
        dao.updateStatus(documentId, status.storageKey, nowEpochMillis)
    }

    // ── Duplicate prevention ──

    /**
     * Check whether an attachment is already linked to a document.
     */
    suspend fun findDocumentByAttachment(attachmentId: Long): LegalDocumentEntity? =
        dao.findDocumentByAttachment(attachmentId)

    /**
     * Check whether a client-portal submission has already been converted.
     */
    suspend fun findDocumentBySubmission(submissionId: Long): LegalDocumentEntity? =
        dao.findDocumentBySubmission(submissionId)

    /**
     * Wraps a lazily built upstream flow so that access is checked inside the collector's
     * coroutine.
     */
    private fun <T> securedFlow(
        permission: GaltaTorPermission,
        caseId: Long? = null,
        resourceType: String,
        resourceId: String? = null,
        upstream: () -> Flow<T>,
    ): Flow<T> {
        // Nothing runs until collection starts, and each collector repeats the check and builds a
        // fresh upstream.
        return flow {
            // The check runs before upstream() is called, so the DAO query flow is created only
            // after require returns. A null gateway skips it.
            accessGateway?.require(permission, caseId = caseId, resourceType = resourceType, resourceId = resourceId)
            // emitAll forwards every upstream value to the collector until the upstream completes.
            emitAll(upstream())
        }
    }

    // Every type starts at zero; row totals are summed per resolved type.
    private fun Flow<List<LegalDocumentTypeCount>>.mapCountsToTypeMap(): Flow<Map<LegalDocumentType, Int>> =
        map { rows ->
            LegalDocumentType.entries.associateWith { type ->
                rows.filter { LegalDocumentType.fromStorageKey(it.documentType) == type }.sumOf { it.total }
            }
        }

    /**
     * Returns true unless the given [source] is the client portal.
     */
    fun isManualSource(source: LegalDocumentSource): Boolean =
        source != LegalDocumentSource.CLIENT_PORTAL
}
