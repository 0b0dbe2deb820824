/*
 * Contract for queueing OCR requests and attachment uploads tied to a case.
 */
package com.galtator.app.data.backend

interface BackendCaseSyncEnqueuer {
    suspend fun enqueueOcrRequest(jobId: Long, caseId: Long)
    suspend fun enqueueAttachmentUpload(attachmentId: Long, caseId: Long)
}
