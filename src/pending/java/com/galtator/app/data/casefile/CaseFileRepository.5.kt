package com.galtator.app.data.casefile

import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.domain.casefile.CaseAttachmentDraft
import com.galtator.app.domain.casefile.SecureAttachmentInput
import com.galtator.app.domain.casefile.SecureAttachmentUploadPlan
import com.galtator.app.domain.casefile.SecureAttachmentUploadPolicy
import com.galtator.app.domain.collaboration.GaltaTorPermission

class CaseFileRepository(
    private val dao: CaseFileDao,
    private val accessGateway: CollaborationAuthorizationGateway? = null
) {
    suspend fun setCaseImportant(caseId: Long, important: Boolean) {
        // Without a gateway no permission check runs. With one, the check runs before the lookup,
        // even for an unknown case id.
        accessGateway?.require(GaltaTorPermission.CASE_EDIT, caseId, "CASE", caseId.toString())
        val previous = dao.findCaseById(caseId) ?: return
        // An unchanged flag returns early, so no timestamp change and no activity row are written.
        if (previous.isImportant == important) return
        val updated = previous.copy(isImportant = important, updatedAt = System.currentTimeMillis())
        dao.updateCase(updated)
        dao.insertActivity(CaseActivityEntity(caseId = caseId, clientId = previous.clientId, activityType = "CASE_IMPORTANCE_UPDATED", description = if (important) "پرونده به موارد مهم افزوده شد" else "پرونده از موارد مهم خارج شد", notes = previous.title))
    }

    suspend fun updateCaseStatusNote(caseId: Long, statusNote: String) {
        accessGateway?.require(GaltaTorPermission.CASE_EDIT, caseId, "CASE", caseId.toString())
        val previous = dao.findCaseById(caseId) ?: return
        // Trimming first makes a whitespace-only note become null, which clears the stored note; "
        // x " and "x" count as the same note, so no update is written.
        val normalized = statusNote.trim().takeUnless(String::isBlank)
        if (normalized == previous.lastStatusNote) return
        // A cleared note also clears its timestamp.
        dao.updateCase(previous.copy(lastStatusNote = normalized, lastStatusNoteAt = if (normalized != null) System.currentTimeMillis() else null, updatedAt = System.currentTimeMillis()))
        dao.insertActivity(CaseActivityEntity(caseId = caseId, clientId = previous.clientId, activityType = "CASE_STATUS_NOTE_UPDATED", description = "آخرین وضعیت پرونده به‌روز شد", notes = normalized ?: "شرح وضعیت پاک شد"))
    }

    suspend fun buildSecureUploadPlan(draft: CaseAttachmentDraft): SecureAttachmentUploadPlan {
        accessGateway?.require(GaltaTorPermission.ATTACHMENT_UPLOAD, draft.caseId, "ATTACHMENT_UPLOAD_PLAN", null)
        // A missing case does not stop the plan; its confidentiality level falls back to 0.
        val case = dao.findCaseById(draft.caseId)
        return SecureAttachmentUploadPolicy.buildPlan(
            SecureAttachmentInput(
                displayName = draft.displayName,
                originalFileName = draft.originalFileName,
                mimeType = draft.mimeType,
                sizeBytes = draft.sizeBytes,
                attachmentType = draft.attachmentType,
                localUri = draft.localUri,
                checksumSha256 = draft.checksumSha256,
                confidentialityLevel = case?.confidentialityLevel ?: 0,
                requestedRemoteUpload = draft.requestedRemoteUpload,
                userConfirmedOwnership = draft.userConfirmedOwnership,
                userConfirmedNoMalware = draft.userConfirmedNoMalware
            )
        )
    }

    suspend fun findAttachmentByPortalUploadId(uploadId: String): CaseAttachmentEntity? {
        // The note must equal this prefix plus the id exactly.
        return dao.findAttachmentByExactNote("CLIENT_PORTAL_UPLOAD:$uploadId")
    }

    suspend fun findCaseForPortalImport(caseId: Long): LegalCaseEntity? {
        return dao.findCaseById(caseId)
    }
}
