package com.galtator.app.data.casefile

import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.domain.casefile.AttorneyExtractionFieldDecision
import com.galtator.app.domain.casefile.AttorneyExtractionReviewGate
import com.galtator.app.domain.casefile.DocumentExtractionReviewStatus
import com.galtator.app.domain.casefile.DocumentExtractionStatus
import com.galtator.app.domain.casefile.ExtractedFieldDecisionStatus
import com.galtator.app.domain.collaboration.GaltaTorPermission

class CaseFileRepository(
    private val dao: CaseFileDao,
    private val accessGateway: CollaborationAuthorizationGateway? = null,
) {
    suspend fun submitExtractionFieldReview(decision: AttorneyExtractionFieldDecision): Boolean {
        val field = AttorneyExtractionReviewGate.validateFieldDecision(decision)
        // Any blocking validation issue rejects the decision before any lookup or write happens.
        if (field.any { it.blocking }) return false
        val existingField = dao.findExtractionFieldById(decision.extractionFieldId) ?: return false
        val job = dao.findExtractionJobById(decision.extractionJobId) ?: return false
        // The result is not checked, so a denial can only stop the review by throwing. With no
        // gateway, no permission check happens at all.
        accessGateway?.require(
            permission = GaltaTorPermission.AI_REVIEW,
            caseId = job.caseId,
            action = "EXTRACTION_FIELD_REVIEW",
            resourceId = decision.extractionFieldId.toString(),
        )
        // Blank values are stored as null on the field row. The event and the activity below still
        // get the raw, untrimmed text.
        val normalizedValue = decision.reviewedValue.trim().ifBlank { null }
        val normalizedNote = decision.note.trim().ifBlank { null }
        dao.updateExtractionFieldReviewState(
            fieldId = decision.extractionFieldId,
            status = decision.decisionStatus.name,
            reviewedValue = normalizedValue,
            reviewerTitle = decision.reviewerTitle,
            note = normalizedNote,
            decidedAt = decision.decidedAtEpochMillis,
            decidedAtEpochMillis = decision.decidedAtEpochMillis,
        )
        dao.insertExtractionReviewEvent(
            AttachmentExtractionReviewEventEntity(
                extractionJobId = decision.extractionJobId,
                extractionFieldId = decision.extractionFieldId,
                eventType = "FIELD_${decision.decisionStatus.name}",
                userTitle = decision.reviewerTitle,
                comment = decision.note,
                createdAtEpochMillis = decision.decidedAtEpochMillis,
            ),
        )
        // Unknown stored status names are skipped.
        val statuses = dao.extractionFieldDecisionStatuses(decision.extractionJobId)
            .mapNotNull { runCatching { ExtractedFieldDecisionStatus.valueOf(it) }.getOrNull() }
        val reviewStatus = AttorneyExtractionReviewGate.jobReviewStatusFor(statuses)
        // If every stored status name is unknown, the list is empty and all{} is true, so
        // reviewedAt is still set.
        dao.updateExtractionJobReviewState(
            jobId = decision.extractionJobId,
            status = reviewStatus.name,
            // The job counts as reviewed only once no field is still pending.
            reviewedAt = decision.decidedAtEpochMillis.takeIf { statuses.all { it != ExtractedFieldDecisionStatus.PENDING } },
            reviewerTitle = decision.reviewerTitle,
            decidedAt = decision.decidedAtEpochMillis,
        )
        dao.updateAttachmentExtractionState(
            attachmentId = job.attachmentId,
            status = when (reviewStatus) {
                DocumentExtractionReviewStatus.APPROVED -> DocumentExtractionStatus.APPROVED_BY_ATTORNEY.name
                DocumentExtractionReviewStatus.REJECTED -> DocumentExtractionStatus.REJECTED_BY_ATTORNEY.name
                DocumentExtractionReviewStatus.NEEDS_CORRECTION -> DocumentExtractionStatus.NEEDS_MANUAL_ENTRY.name
                else -> DocumentExtractionStatus.READY_FOR_ATTORNEY_REVIEW.name
            },
            extractionJobId = job.id,
            attorneyDecisionAt = decision.decidedAtEpochMillis,
            updatedAtEpochMillis = decision.decidedAtEpochMillis,
        )
        dao.insertActivity(
            CaseActivityEntity(
                caseId = job.caseId,
                clientId = job.clientId,
                attachmentId = job.attachmentId,
                activityType = "DOCUMENT_EXTRACTION_FIELD_${decision.decisionStatus.name}",
                title = "بازبینی فیلد استخراج\u200cشده: ${existingField.fieldTitle}",
                description = decision.note.ifBlank { decision.reviewedValue },
                userTitle = decision.reviewerTitle,
                createdAtEpochMillis = decision.decidedAtEpochMillis,
            ),
        )
        return true
    }

    /**
     * Returns false only when the attachment is missing. With no gateway, any existing attachment
     * is allowed.
     */
    suspend fun authorizeAttachmentDownload(attachmentId: Long): Boolean {
        val attachment = dao.findAttachmentById(attachmentId) ?: return false
        accessGateway?.require(
            permission = GaltaTorPermission.ATTACHMENT_DOWNLOAD,
            caseId = attachment.caseId,
            action = "ATTACHMENT_DOWNLOAD",
            resourceId = attachmentId.toString(),
        )
        return true
    }

}
