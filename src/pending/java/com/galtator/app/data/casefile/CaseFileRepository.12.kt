package com.galtator.app.data.casefile

import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.domain.collaboration.GaltaTorPermission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class CaseFileRepository(
    private val dao: CaseFileDao,
    private val accessGateway: CollaborationAuthorizationGateway? = null,
) {

    suspend fun failExtractionJob(jobId: Long, reason: String) {
        // An unknown job id returns without error or side effects.
        val job = dao.findExtractionJobById(jobId) ?: return
        val now = System.currentTimeMillis()
        // One timestamp is shared by the job, attachment and activity rows. The backend request id
        // and start time carry over unchanged.
        dao.updateExtractionJobStatus(
            id = jobId,
            status = "FAILED",
            backendRequestId = job.backendRequestId,
            startedAtEpochMillis = job.startedAtEpochMillis,
            completedAtEpochMillis = now,
            errorCode = reason,
            updatedAtEpochMillis = now,
        )
        dao.updateAttachmentExtractionState(job.attachmentId, "FAILED", jobId, null, now)
        dao.insertActivity(
            CaseActivityEntity(
                caseId = job.caseId,
                clientId = job.clientId,
                attachmentId = job.attachmentId,
                type = "DOCUMENT_EXTRACTION_FAILED",
                title = "استخراج هوشمند سند ناموفق بود",
                detail = reason,
                createdAtEpochMillis = now,
            ),
        )
    }

    // Checks the permission (when a gateway is present) before emitting the upstream flow.
    private fun <T> securedFlow(
        required: GaltaTorPermission,
        caseId: Long? = null,
        resourceType: String,
        resourceId: String? = null,
        upstream: () -> Flow<T>,
    ): Flow<T> = flow {
        // The check runs on every collection, not when the flow is built, and upstream() is
        // invoked only after it returns. If require throws, the flow fails before any DAO query
        // starts.
        accessGateway?.require(required, caseId, resourceType, resourceId)
        emitAll(upstream())
    }
}
