/*
 * Stamps each attachment-upload and OCR request with the current session's workspace before
 * handing it to the sync repository.
 */
package com.galtator.app.data.backend

import com.galtator.app.domain.backend.BackendSession

class SessionBoundBackendCaseSyncEnqueuer(
    private val api: GaltaTorBackendApi,
    private val repository: BackendSyncRepository,
) : BackendCaseSyncEnqueuer {
    override suspend fun enqueueAttachmentUpload(attachmentId: Long, caseId: Long) {
        repository.enqueueAttachmentUpload(
            workspaceId = currentWorkspaceId(),
            attachmentId = attachmentId,
            caseId = caseId,
        )
    }

    override suspend fun enqueueOcrRequest(jobId: Long, caseId: Long) {
        repository.enqueueOcrRequest(
            workspaceId = currentWorkspaceId(),
            jobId = jobId,
            caseId = caseId,
        )
    }

    /**
     * A missing session, a null workspace or a blank id all fall back to UNBOUND_WORKSPACE_ID, so
     * enqueueing still proceeds without a bound session.
     */
    private suspend fun currentWorkspaceId(): String =
        api.currentSession()?.workspaceId?.takeIf { it.isNotBlank() } ?: UNBOUND_WORKSPACE_ID

    private companion object {
        const val UNBOUND_WORKSPACE_ID = "__UNBOUND__"
    }
}
