package com.galtator.app.data.casefile

import com.galtator.app.domain.casefile.ExtractedDocumentFieldSuggestion

// Marks attachment extraction jobs as processing and completes them for attorney review.
class CaseFileRepository(private val dao: CaseFileDao) {
    suspend fun markExtractionProcessing(jobId: Long, backendRequestId: String?) {
        // An unknown job ID changes nothing.
        val job = dao.findExtractionJobById(jobId) ?: return
        // One timestamp is shared by the job and attachment updates, so both rows show the same
        // change time.
        val now = System.currentTimeMillis()
        // The finish time is cleared, so a job that ran before does not keep an old finish time
        // while it processes again.
        dao.updateExtractionJobStatus(
            jobId = jobId,
            status = "PROCESSING",
            backendRequestId = backendRequestId,
            startedAtEpochMillis = now,
            finishedAtEpochMillis = null,
            null,
            updatedAtEpochMillis = now
        )
        dao.updateAttachmentExtractionState(
            attachmentId = job.attachmentId,
            state = "PROCESSING",
            latestJobId = jobId,
            null,
            updatedAtEpochMillis = now
        )
    }

    suspend fun completeExtractionJob(
        jobId: Long,
        suggestions: List<ExtractedDocumentFieldSuggestion>
    ): Boolean {
        // Returns false, with nothing written, when the job does not exist.
        val job = dao.findExtractionJobById(jobId) ?: return false
        val now = System.currentTimeMillis()
        // Every suggestion is stored as PENDING review. An empty list still moves the job to
        // attorney review, with no fields.
        suggestions.forEach { suggestion ->
            dao.insertExtractionField(
                AttachmentExtractionFieldEntity(
                    extractionJobId = jobId,
                    attachmentId = job.attachmentId,
                    fieldKey = suggestion.fieldKey,
                    fieldTitle = suggestion.fieldTitle,
                    extractedValue = suggestion.extractedValue,
                    normalizedValue = suggestion.normalizedValue,
                    confidence = suggestion.confidence,
                    sourcePageNumber = suggestion.sourcePageNumber,
                    sourceTextPreview = suggestion.sourceTextPreview,
                    riskLevel = suggestion.riskLevel.name,
                    reviewStatus = "PENDING",
                    createdAtEpochMillis = now,
                    updatedAtEpochMillis = now
                )
            )
        }
        // Passes the request ID and start time read from the job so completion does not overwrite
        // them. The finish time is set here.
        dao.updateExtractionJobStatus(
            jobId = jobId,
            status = "READY_FOR_ATTORNEY_REVIEW",
            backendRequestId = job.backendRequestId,
            startedAtEpochMillis = job.startedAtEpochMillis,
            finishedAtEpochMillis = now,
            null,
            updatedAtEpochMillis = now
        )
        // The reviewer and review time are cleared, so each completion needs a new attorney
        // review.
        dao.updateExtractionJobReviewState(
            jobId = jobId,
            state = "PENDING_ATTORNEY_REVIEW",
            reviewedByStaffId = null,
            reviewedAtEpochMillis = null,
            updatedAtEpochMillis = now
        )
        dao.updateAttachmentExtractionState(
            attachmentId = job.attachmentId,
            state = "READY_FOR_ATTORNEY_REVIEW",
            latestJobId = jobId,
            null,
            updatedAtEpochMillis = now
        )
        dao.insertActivity(
            CaseActivityEntity(
                caseId = job.caseId,
                clientId = job.clientId,
                attachmentId = job.attachmentId,
                type = "DOCUMENT_EXTRACTION_READY_FOR_REVIEW",
                title = "نتایج استخراج سند آماده بازبینی است",
                detail = "هیچ داده‌ای بدون تأیید وکیل روی پرونده یا یادآوری اعمال نمی‌شود.",
                createdAtEpochMillis = now
            )
        )
        return true
    }
}
