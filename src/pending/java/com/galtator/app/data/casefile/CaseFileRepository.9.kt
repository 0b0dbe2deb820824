package com.galtator.app.data.casefile

import com.galtator.app.data.backend.BackendCaseSyncEnqueuer
import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.domain.casefile.AiDocumentExtractionGate
import com.galtator.app.domain.casefile.DocumentExtractionEligibilityInput
import com.galtator.app.domain.casefile.DocumentExtractionEligibilityPlan
import com.galtator.app.domain.collaboration.GaltaTorPermission

class CaseFileRepository(
    private val dao: CaseFileDao,
    private val accessGateway: CollaborationAuthorizationGateway? = null,
    private val backendSyncEnqueuer: BackendCaseSyncEnqueuer? = null
) {
    suspend fun evaluateExtractionEligibility(
        attachmentId: Long,
        requestedFields: List<String>,
        userConsentedToAiProcessing: Boolean,
        consentVersion: String?,
        redactionProfile: String?
    ) : DocumentExtractionEligibilityPlan? {
        val attachment = dao.findAttachmentById(attachmentId) ?: return null
        // With no gateway supplied, no permission check runs.
        accessGateway?.require(GaltaTorPermission.AI_REQUEST, attachment.caseId, "EXTRACTION_ELIGIBILITY", attachmentId.toString())
        // A missing case record yields confidentiality level 0 below.
        val matter = dao.findCaseById(attachment.caseId)
        return AiDocumentExtractionGate.evaluate(
            DocumentExtractionEligibilityInput(
                attachmentId = attachment.id,
                displayName = attachment.displayName,
                attachmentType = attachment.attachmentType,
                mimeType = attachment.mimeType,
                uploadStatus = attachment.uploadStatus,
                reviewStatus = attachment.reviewStatus,
                virusScanStatus = attachment.virusScanStatus,
                matterConfidentialityLevel = matter?.confidentialityLevel ?: 0,
                requestedFields = requestedFields,
                userConsentedToAiProcessing = userConsentedToAiProcessing,
                consentVersion = consentVersion,
                redactionProfile = redactionProfile
            )
        )
    }

    suspend fun requestDocumentExtraction(
        attachmentId: Long,
        requestedFields: List<String>,
        userConsentedToAiProcessing: Boolean,
        consentVersion: String? = "ai-document-extraction-consent-v1",
        redactionProfile: String? = "STANDARD_LEGAL_REDACTION"
    ) : Long? {
        val attachment = dao.findAttachmentById(attachmentId) ?: return null
        accessGateway?.require(GaltaTorPermission.AI_REQUEST, attachment.caseId, "DOCUMENT_EXTRACTION", attachmentId.toString())
        // Re-reads the attachment and runs the access check again under the
        // "EXTRACTION_ELIGIBILITY" label, so a missing attachment also returns null here.
        val eligibility = evaluateExtractionEligibility(attachmentId, requestedFields, userConsentedToAiProcessing, consentVersion, redactionProfile) ?: return null
        if (!eligibility.canStartExtraction) {
            // A blocked request clears any job id and returns null, the same result as a missing
            // attachment.
            dao.updateAttachmentExtractionState(attachmentId, extractionStatus = "BLOCKED", extractionJobId = null, extractionReviewStatus = null)
            dao.insertActivity(
                CaseActivityEntity(
                    caseId = attachment.caseId,
                    clientId = attachment.clientId,
                    attachmentId = attachmentId,
                    type = "DOCUMENT_EXTRACTION_BLOCKED",
                    title = "استخراج هوشمند سند متوقف شد",
                    description = eligibility.issues.joinToString("؛ ") { it.title }
                )
            )
            return null
        }
        // One timestamp is shared by the job, the attachment state and the activity so they line
        // up.
        val now = System.currentTimeMillis()
        val jobId = dao.insertExtractionJob(
            AttachmentExtractionJobEntity(
                attachmentId = attachment.id,
                caseId = attachment.caseId,
                clientId = attachment.clientId,
                provider = eligibility.provider,
                modelVersion = eligibility.modelVersion,
                status = eligibility.status.name,
                reviewStatus = eligibility.reviewStatus.name,
                riskLevel = eligibility.riskLevel.name,
                requestedFieldsJson = requestedFields.joinToString(","),
                consentVersion = eligibility.consentVersion,
                redactionProfile = eligibility.redactionProfile,
                requestedAtEpochMillis = now,
                createdAtEpochMillis = now,
                updatedAtEpochMillis = now
            )
        )
        // Runs after the job insert because it stores the generated job id on the attachment.
        dao.updateAttachmentExtractionState(attachment.id, "REQUESTED", jobId, null, now)
        dao.insertActivity(
            CaseActivityEntity(
                caseId = attachment.caseId,
                clientId = attachment.clientId,
                attachmentId = attachment.id,
                type = "DOCUMENT_EXTRACTION_REQUESTED",
                title = "استخراج هوشمند سند درخواست شد",
                description = eligibility.userFacingNotice,
                createdAtEpochMillis = now
            )
        )
        // Enqueued only after the local records exist; with no enqueuer the job stays REQUESTED
        // locally.
        backendSyncEnqueuer?.enqueueOcrRequest(jobId, attachment.caseId)
        return jobId
    }

}
