/*
 * Keeps a per-workspace queue of backend operations in local storage and drains it against a
 * remote service. Commands enter through enqueue, which deduplicates by idempotency key and stores
 * a row that is due at once. processReady then releases expired leases, claims ready rows one at a
 * time, runs each through the executor and records success, a delayed retry, a conflict or a
 * permanent failure, with an audit row for every attempt. A successful OCR request chains a result
 * pull, and parked conflicts wait for resolveConflict to apply a decision back to their operation.
 */
package com.galtator.app.data.backend

import android.content.Context
import com.galtator.app.data.profile.LawyerLicenseIssuer
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.data.profile.LawyerProfessionalGrade
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.domain.backend.BackendConflictPolicy
import com.galtator.app.domain.backend.BackendErrorCategory
import com.galtator.app.domain.backend.BackendOperationType
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.backend.BackendRetryPolicy
import com.galtator.app.domain.backend.BackendSyncCommand
import com.galtator.app.domain.backend.BackendSyncSummary
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import org.json.JSONObject

/**
 * The injectable now clock supplies every timestamp, lease expiry and OCR poll bucket, so a fixed
 * clock makes queue timing deterministic.
 */
class BackendSyncRepository(
    private val dao: BackendSyncDao,
    private val executor: BackendOperationExecutor,
    private val now: () -> Long = { System.currentTimeMillis() }
) {
    fun observeSummary(workspaceId: String): Flow<BackendSyncSummary> {
        // With seven flows, combine hands the values over as an array, so each cast depends on
        // position and the flow order must match the indices. Nothing is emitted until every flow
        // has emitted once, and any later change emits a new summary.
        return combine(
            dao.observeCountByStatus(workspaceId, "PENDING"),
            dao.observeCountByStatus(workspaceId, "IN_FLIGHT"),
            dao.observeCountByStatus(workspaceId, "RETRY_WAIT"),
            dao.observeCountByStatus(workspaceId, "CONFLICT"),
            dao.observeCountByStatus(workspaceId, "FAILED_PERMANENT"),
            dao.observeCountByStatus(workspaceId, "SUCCEEDED"),
            dao.observeLastSuccessfulSyncAt(workspaceId)
        ) { values ->
            BackendSyncSummary(
                pending = values[0] as Int,
                inFlight = values[1] as Int,
                retryWaiting = values[2] as Int,
                conflicts = values[3] as Int,
                permanentFailures = values[4] as Int,
                succeeded = values[5] as Int,
                lastSuccessfulSyncAtEpochMillis = values[6] as Long?
            )
        }
    }

    fun observeOperations(workspaceId: String, limit: Int = 100): Flow<List<BackendSyncOperationEntity>> =
        dao.observeRecentOperations(workspaceId, limit)

    fun observeConflicts(workspaceId: String): Flow<List<BackendSyncConflictEntity>> =
        dao.observePendingConflicts(workspaceId)

    fun observeApiAudit(workspaceId: String, limit: Int = 100): Flow<List<BackendApiAuditEntity>> =
        dao.observeRecentApiAudit(workspaceId, limit)

    suspend fun bindUnboundOperations(workspaceId: String): Int {
        // Both a blank id and the "__UNBOUND__" sentinel are refused as the target workspace. The
        // return value is the row count reported by the DAO.
        require(workspaceId.isNotBlank() && workspaceId != "__UNBOUND__") { "A valid workspace is required" }
        return dao.bindUnboundOperations(workspaceId, now())
    }

    suspend fun enqueue(command: BackendSyncCommand): String {
        require(command.workspaceId.isNotBlank()) { "workspaceId is required" }
        // Anything starting with "http" is rejected, so stored paths stay relative. Leading
        // slashes are stripped at insert, so "/v1/x" is stored as "v1/x".
        require(command.endpointPath.isNotBlank() && !command.endpointPath.startsWith("http")) { "endpointPath must be relative" }
        require(command.idempotencyKey.isNotBlank()) { "idempotencyKey is required" }
        // A repeated key returns the existing operation's id, whatever its status, and inserts
        // nothing.
        dao.findByIdempotencyKey(command.idempotencyKey)?.let { return it.id }
        val id = UUID.randomUUID().toString()
        // maxAttempts is clamped to 1..12, so 0 becomes 1 and 20 becomes 12. The HTTP method is
        // stored uppercased, and the row is due immediately.
        dao.insertOperation(
            BackendSyncOperationEntity(
                id = id,
                workspaceId = command.workspaceId,
                caseId = command.caseId,
                operationType = command.operationType.name,
                aggregateType = command.aggregateType,
                aggregateLocalId = command.aggregateLocalId,
                endpointPath = command.endpointPath.trimStart('/'),
                httpMethod = command.httpMethod.uppercase(),
                payloadJson = command.payloadJson,
                idempotencyKey = command.idempotencyKey,
                maxAttempts = command.maxAttempts.coerceIn(1, 12),
                nextAttemptAtEpochMillis = now(),
                expectedRemoteVersion = command.expectedRemoteVersion
            )
        )
        // Re-reading by key returns the id actually stored under that key. The generated id is
        // used only if no row is found.
        return dao.findByIdempotencyKey(command.idempotencyKey)?.id ?: id
    }

    // The key is built from the workspace and attachment id, so repeated calls for one attachment
    // queue a single upload.
    suspend fun enqueueAttachmentUpload(workspaceId: String, attachmentId: Long, caseId: Long): String {
        return enqueue(
            BackendSyncCommand(
                workspaceId = workspaceId,
                operationType = BackendOperationType.ATTACHMENT_UPLOAD,
                aggregateType = "CASE_ATTACHMENT",
                aggregateLocalId = attachmentId.toString(),
                caseId = caseId,
                endpointPath = "v1/workspaces/$workspaceId/attachments/upload-sessions",
                httpMethod = "POST",
                idempotencyKey = "attachment-upload-$workspaceId-$attachmentId"
            )
        )
    }

    // The key is built from the workspace and job id, so a job's extraction request is queued
    // once.
    suspend fun enqueueOcrRequest(workspaceId: String, jobId: Long, caseId: Long): String = enqueue(
        BackendSyncCommand(
            workspaceId = workspaceId,
            operationType = BackendOperationType.OCR_EXTRACTION_REQUEST,
            aggregateType = "ATTACHMENT_EXTRACTION_JOB",
            aggregateLocalId = jobId.toString(),
            caseId = caseId,
            endpointPath = "v1/workspaces/$workspaceId/document-extractions",
            httpMethod = "POST",
            idempotencyKey = "ocr-request-$workspaceId-$jobId"
        )
    )

    // The time bucket in the key allows one new result pull per poll interval.
    suspend fun enqueueOcrResultPull(workspaceId: String, jobId: Long, caseId: Long): String = enqueue(
        BackendSyncCommand(
            workspaceId = workspaceId,
            operationType = BackendOperationType.OCR_EXTRACTION_RESULT_PULL,
            aggregateType = "ATTACHMENT_EXTRACTION_JOB",
            aggregateLocalId = jobId.toString(),
            caseId = caseId,
            endpointPath = "v1/workspaces/$workspaceId/document-extractions/result",
            httpMethod = "GET",
            idempotencyKey = "ocr-result-$workspaceId-$jobId-${now() / OCR_POLL_BUCKET_MILLIS}",
            maxAttempts = 10
        )
    )

    // limit is clamped to 1..50, so 0 processes one row and 80 processes fifty.
    suspend fun processReady(workerId: String = UUID.randomUUID().toString(), limit: Int = 20): BackendProcessReport {
        val bounded = limit.coerceIn(1, 50)
        val startedAt = now()
        // Expired leases are released before selecting, so rows held by a worker whose lease ran
        // out can be picked up again in this pass.
        dao.releaseExpiredLeases(startedAt)
        val candidates = dao.findReadyOperations(startedAt, bounded)
        var succeeded = 0
        var retried = 0
        var conflicts = 0
        var failed = 0
        for (candidate in candidates) {
            // A claim returns 0 when another worker already holds the row, and that row is
            // skipped. A claimed row is re-read so the executor sees its stored state, and a row
            // that has vanished is skipped.
            val claimed = dao.tryClaim(candidate.id, workerId, now() + LEASE_MILLIS, now())
            if (claimed == 0) continue
            val operation = dao.findOperation(candidate.id) ?: continue
            val attemptStarted = now()
            when (val result = executor.execute(operation)) {
                is BackendResult.Success -> {
                    val raw = result.value
                    // A result pull is chained only when aggregateLocalId parses as a Long and
                    // caseId is non-null. It is queued before this operation is marked succeeded.
                    if (operation.operationType == BackendOperationType.OCR_EXTRACTION_REQUEST.name) {
                        operation.aggregateLocalId?.toLongOrNull()?.let { jobId ->
                            operation.caseId?.let { caseId -> enqueueOcrResultPull(operation.workspaceId, jobId, caseId) }
                        }
                    }
                    // The remote version and request id from the result take precedence, and the
                    // raw response fills them in when they are null.
                    dao.markSucceeded(operation.id, result.remoteVersion ?: raw.remoteVersion, result.requestId ?: raw.requestId, raw.httpStatus, now())
                    // The audit id is the request id when one exists, otherwise a random UUID. The
                    // duration counts only the executor call and its follow-up.
                    dao.insertApiAudit(BackendApiAuditEntity(result.requestId ?: raw.requestId ?: UUID.randomUUID().toString(), operation.workspaceId, operation.id, operation.endpointPath, operation.httpMethod, "SUCCESS", raw.httpStatus, null, false, now() - attemptStarted))
                    succeeded++
                }
                is BackendResult.Failure -> {
                    val error = result.error
                    // The audit row is written before the outcome is chosen, so every failure is
                    // audited whichever branch follows.
                    dao.insertApiAudit(BackendApiAuditEntity(error.requestId ?: UUID.randomUUID().toString(), operation.workspaceId, operation.id, operation.endpointPath, operation.httpMethod, "FAILED", error.httpStatus, error.code, error.retryable, now() - attemptStarted))
                    if (error.category == BackendErrorCategory.CONFLICT) {
                        // An operationType name that no longer matches the enum falls back to
                        // GENERIC_MUTATION for the policy decision. The conflict id
                        // "conflict-<operation id>" makes the upsert replace any earlier conflict
                        // for the same operation. The remote version is stored as null and the
                        // remote payload as "{}".
                        val decision = BackendConflictPolicy.decide(runCatching { BackendOperationType.valueOf(operation.operationType) }.getOrDefault(BackendOperationType.GENERIC_MUTATION), operation.aggregateType)
                        dao.upsertConflict(BackendSyncConflictEntity("conflict-${operation.id}", operation.id, operation.workspaceId, operation.caseId, operation.aggregateType, operation.aggregateLocalId, operation.expectedRemoteVersion, null, operation.payloadJson, "{}", decision.strategy.name))
                        dao.markTerminalFailure(operation.id, "CONFLICT", error.requestId, error.httpStatus, error.code, error.messageFa, now())
                        conflicts++
                    } else if (BackendRetryPolicy.shouldRetry(error, operation.attemptCount, operation.maxAttempts)) {
                        // The delay comes from the policy using the attempt count, the operation
                        // id and any server retry-after value, and it is added to the current
                        // time.
                        val nextAt = now() + BackendRetryPolicy.nextDelayMillis(operation.attemptCount, operation.id, error.retryAfterMillis)
                        dao.markRetry(operation.id, nextAt, error.requestId, error.httpStatus, error.code, error.messageFa, now())
                        retried++
                    } else {
                        dao.markTerminalFailure(operation.id, "FAILED_PERMANENT", error.requestId, error.httpStatus, error.code, error.messageFa, now())
                        failed++
                    }
                }
            }
        }
        // The attempted count is candidates.size, which includes rows skipped because another
        // worker claimed them. For example, five candidates with one taken elsewhere give outcome
        // totals of four.
        return BackendProcessReport(candidates.size, succeeded, retried, conflicts, failed, now() - startedAt)
    }

    /**
     * Queues the lawyer's licence issuer and grade for the signed-in workspace, once per distinct
     * value, then sends every ready operation. Without a stored session nothing is queued.
     */
    suspend fun syncPending(context: Context, lawyerProfile: LawyerProfile): BackendProcessReport {
        // The workspace comes from the stored session, and it is null when there is none.
        val workspaceId = GaltaTorServiceLocator.backendApi(context).currentSession()?.workspaceId
        val issuer = LawyerLicenseIssuer.normalizeStorage(lawyerProfile.issuer)
        if (!workspaceId.isNullOrBlank() && issuer.isNotBlank()) {
            // professionalGrade is added only when its normalized value is non-blank.
            val payload = JSONObject().put("licenseIssuer", issuer).apply {
                LawyerProfessionalGrade.normalizeStorage(lawyerProfile.professionalGrade)
                    .takeIf { it.isNotBlank() }?.let { put("professionalGrade", it) }
            }.toString()
            // The key embeds the payload's hashCode. Resending the same issuer and grade therefore
            // deduplicates, while a changed value queues a new operation. processReady runs either
            // way, with a random worker id and a limit of 20.
            enqueue(
                BackendSyncCommand(
                    workspaceId = workspaceId,
                    operationType = BackendOperationType.GENERIC_MUTATION,
                    aggregateType = "LAWYER_PROFILE",
                    endpointPath = "v1/account/lawyer-license",
                    httpMethod = "PUT",
                    payloadJson = payload,
                    idempotencyKey = "lawyer-profile-$workspaceId-${payload.hashCode()}"
                )
            )
        }
        return processReady()
    }

    // Returns true only if the DAO reports at least one changed row.
    suspend fun cancel(operationId: String): Boolean = dao.cancel(operationId, now()) > 0

    suspend fun resolveConflict(conflictId: String, resolutionStatus: String, resolvedByMemberId: Long?, note: String?): Boolean {
        // An unsupported status throws IllegalArgumentException before anything is read.
        require(resolutionStatus in ALLOWED_RESOLUTIONS) { "Unsupported conflict resolution" }
        // An unknown conflict id returns false.
        val conflict = dao.findConflict(conflictId) ?: return false
        val resolved = dao.resolveConflict(conflictId, resolutionStatus, resolvedByMemberId, note?.trim(), now())
        // If no conflict row is updated, the method returns false and leaves the operation
        // untouched.
        if (resolved <= 0) return false
        // ACCEPT_REMOTE marks the operation succeeded with the conflict's remote version and
        // records status 409. KEEP_LOCAL_RETRY and MERGED requeue the operation, and REJECTED
        // cancels it.
        when (resolutionStatus) {
            "ACCEPT_REMOTE" -> dao.markSucceeded(conflict.operationId, conflict.remoteVersion, null, 409, now())
            "KEEP_LOCAL_RETRY", "MERGED" -> dao.requeueConflictOperation(conflict.operationId, now())
            "REJECTED" -> dao.cancel(conflict.operationId, now())
        }
        return true
    }

    private companion object {
        /**
         * A claim is held for two minutes, after which releaseExpiredLeases makes the row
         * claimable again.
         */
        const val LEASE_MILLIS = 120_000L
        /**
         * Five-minute buckets: calls at 0 and 4 minutes share a key, while a call at 5 minutes
         * gets a new one.
         */
        const val OCR_POLL_BUCKET_MILLIS = 5 * 60 * 1000L
        /**
         * These are the statuses handled by resolveConflict's when branches, and any other value
         * is rejected.
         */
        val ALLOWED_RESOLUTIONS = setOf("ACCEPT_REMOTE", "KEEP_LOCAL_RETRY", "MERGED", "REJECTED")
    }
}
