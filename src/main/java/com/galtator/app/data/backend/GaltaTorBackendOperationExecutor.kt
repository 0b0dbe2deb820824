/*
 * Runs one queued backend sync operation and turns it into a single BackendResult carrying a raw
 * payload. execute reads the operation's type name and sends three kinds to dedicated local-aware
 * routines: attachment upload, OCR request and OCR result pull. Every other kind is replayed as a
 * stored HTTP call. The dedicated routines load local rows through CaseFileDao, call
 * GaltaTorBackendApi, and write progress back through both the DAO and CaseFileRepository. Local
 * precondition failures are built by the shared failure helper, while API failures are passed
 * through unchanged.
 */
package com.galtator.app.data.backend

import com.galtator.app.data.casefile.CaseFileDao
import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.domain.backend.BackendError
import com.galtator.app.domain.backend.BackendErrorCategory
import com.galtator.app.domain.backend.BackendOperationType
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.casefile.AttachmentVirusScanStatus
import com.galtator.app.domain.casefile.ExtractedDocumentFieldSuggestion
import com.galtator.app.domain.casefile.ExtractionRiskLevel
import org.json.JSONObject

/**
 * Holds no mutable state of its own, so any shared state sits in the DAO, the repository and the
 * API client it is given.
 */
class GaltaTorBackendOperationExecutor(
    private val api: GaltaTorBackendApi,
    private val caseFileDao: CaseFileDao,
    private val caseFileRepository: CaseFileRepository,
    private val fileReader: BackendPrivateFileReader,
) : BackendOperationExecutor {

    /**
     * The stored type name must match a BackendOperationType constant exactly, because valueOf is
     * case-sensitive. An unknown name makes valueOf throw, runCatching turns that into null, and
     * the operation fails as UNSUPPORTED_OPERATION with retryable false.
     */
    override suspend fun execute(operation: BackendSyncOperationEntity): BackendResult<BackendRawPayload> {
        val type = runCatching {
            BackendOperationType.valueOf(operation.operationType)
        }.getOrNull() ?: return failure(
            code = "UNSUPPORTED_OPERATION",
            message = "نوع عملیات همگام‌سازی پشتیبانی نمی‌شود.",
            retryable = false,
        )

        // Types without a dedicated branch go through executeQueuedOperation unchanged. That call
        // reuses the operation's own HTTP method, endpoint path, payload JSON and idempotency key.
        return when (type) {
            BackendOperationType.ATTACHMENT_UPLOAD -> uploadAttachment(operation)
            BackendOperationType.OCR_EXTRACTION_REQUEST -> requestOcr(operation)
            BackendOperationType.OCR_EXTRACTION_RESULT_PULL -> pullOcrResult(operation)
            else -> api.executeQueuedOperation(
                method = operation.httpMethod,
                endpointPath = operation.endpointPath,
                payloadJson = operation.payloadJson,
                idempotencyKey = operation.idempotencyKey,
            )
        }
    }

    /**
     * aggregateLocalId is a string and is parsed as the local attachment id, so a missing or
     * non-numeric value stops here before any network call.
     */
    private suspend fun uploadAttachment(operation: BackendSyncOperationEntity): BackendResult<BackendRawPayload> {
        val localAttachmentId = operation.aggregateLocalId?.toLongOrNull() ?: return failure(
            code = "ATTACHMENT_ID_REQUIRED",
            message = "شناسه پیوست برای همگام‌سازی معتبر نیست.",
            retryable = false,
        )
        val attachment = caseFileDao.findAttachmentById(localAttachmentId) ?: return failure(
            code = "ATTACHMENT_NOT_FOUND",
            message = "پیوست محلی پیدا نشد.",
            retryable = false,
        )
        val localUri = attachment.localUri ?: return failure(
            code = "LOCAL_FILE_MISSING",
            message = "مسیر خصوصی فایل پیوست موجود نیست.",
            retryable = false,
        )

        // The first request registers the file's metadata and checksum with the backend. The
        // ticket it returns supplies the signed URL, the required headers, the expiry time and the
        // remote object key used in every later step.
        val ticket = api.createAttachmentUploadTicket(
            workspaceId = operation.workspaceId,
            attachmentId = attachment.id,
            caseId = attachment.caseId,
            displayName = attachment.displayName,
            mimeType = attachment.mimeType,
            sizeBytes = attachment.sizeBytes,
            checksumSha256 = attachment.checksumSha256,
        )
        if (ticket is BackendResult.Failure) return ticket
        // The cast assumes that any result which is not a Failure is a Success.
        val uploadTicket = (ticket as BackendResult.Success).value

        // The session is recorded as UPLOAD_IN_PROGRESS before the bytes are read or sent. This
        // means the ticket's remote key and request id are already stored locally while the
        // transfer runs.
        caseFileDao.updateUploadSessionForBackend(
            attachmentId = attachment.id,
            uploadStatus = "UPLOAD_IN_PROGRESS",
            signedUploadUrlExpiresAt = uploadTicket.expiresAtEpochMillis,
            remoteObjectKey = uploadTicket.remoteObjectKey,
            backendRequestId = uploadTicket.backendRequestId,
            failureReason = null,
        )
        // Upload size limit: 25 MiB
        val bytes = runCatching { fileReader.read(localUri, 26_214_400L) }
            .getOrElse {
                // A read error is reported as non-retryable PRIVATE_FILE_READ_FAILED. The
                // repository is told the upload failed, and the exception itself is discarded.
                caseFileRepository.markAttachmentUploadFailed(attachment.id, "فایل خصوصی برای آپلود خوانده نشد.")
                return failure("PRIVATE_FILE_READ_FAILED", "فایل خصوصی برای آپلود خوانده نشد.", false)
            }
        // The content type falls back to application/octet-stream when the attachment has no MIME
        // type. The ticket's required headers are forwarded exactly as received.
        val upload = api.uploadToSignedUrl(
            signedUrl = uploadTicket.signedUploadUrl,
            content = bytes,
            contentType = attachment.mimeType ?: "application/octet-stream",
            requiredHeaders = uploadTicket.requiredHeaders,
        )
        // On a failed transfer, the same localized backend message is written both to the upload
        // session and to the attachment through the repository. The original Failure is then
        // returned, so its category and retryable flag come from the API.
        if (upload is BackendResult.Failure) {
            caseFileDao.updateUploadSessionForBackend(
                attachmentId = attachment.id,
                uploadStatus = "UPLOAD_FAILED",
                signedUploadUrlExpiresAt = uploadTicket.expiresAtEpochMillis,
                remoteObjectKey = uploadTicket.remoteObjectKey,
                backendRequestId = uploadTicket.backendRequestId,
                failureReason = upload.error.messageFa,
            )
            caseFileRepository.markAttachmentUploadFailed(attachment.id, upload.error.messageFa)
            return upload
        }

        // Success is recorded in two places: the session row becomes UPLOADED, and the attachment
        // gets its remote object key with a virus scan status of SCAN_PENDING.
        caseFileDao.updateUploadSessionForBackend(
            attachmentId = attachment.id,
            uploadStatus = "UPLOADED",
            signedUploadUrlExpiresAt = uploadTicket.expiresAtEpochMillis,
            remoteObjectKey = uploadTicket.remoteObjectKey,
            backendRequestId = uploadTicket.backendRequestId,
            failureReason = null,
        )
        caseFileRepository.markAttachmentUploaded(
            attachmentId = attachment.id,
            remoteObjectKey = uploadTicket.remoteObjectKey,
            virusScanStatus = AttachmentVirusScanStatus.SCAN_PENDING,
        )
        // The returned body is always the empty JSON object "{}". Only the HTTP status, request id
        // and remote version are copied from the upload response.
        val success = upload as BackendResult.Success
        return BackendResult.Success(
            value = BackendRawPayload(
                bodyJson = "{}",
                httpStatus = success.value.httpStatus,
                requestId = success.value.requestId,
                remoteVersion = success.value.remoteVersion,
            ),
            requestId = success.value.requestId,
            remoteVersion = success.value.remoteVersion,
        )
    }

    /**
     * OCR works only on an attachment that already has a remoteObjectKey. Locally the chain is
     * operation id, then extraction job, then attachment, then remote key.
     */
    private suspend fun requestOcr(operation: BackendSyncOperationEntity): BackendResult<BackendRawPayload> {
        val localJobId = operation.aggregateLocalId?.toLongOrNull() ?: return failure(
            code = "OCR_JOB_ID_REQUIRED",
            message = "شناسه درخواست OCR معتبر نیست.",
            retryable = false,
        )
        val job = caseFileDao.findExtractionJobById(localJobId) ?: return failure(
            code = "OCR_JOB_NOT_FOUND",
            message = "درخواست OCR محلی پیدا نشد.",
            retryable = false,
        )
        val attachment = caseFileDao.findAttachmentById(job.attachmentId) ?: return failure(
            code = "ATTACHMENT_NOT_FOUND",
            message = "پیوست مربوط به OCR پیدا نشد.",
            retryable = false,
        )
        // A missing remote key is the one precondition here marked retryable. Through failure it
        // is therefore categorised as NETWORK rather than VALIDATION.
        val remoteObjectKey = attachment.remoteObjectKey ?: return failure(
            code = "ATTACHMENT_NOT_REMOTE",
            message = "سند هنوز در Backend امن بارگذاری نشده است.",
            retryable = true,
        )

        // The job's requested fields, consent version and redaction profile are sent as stored on
        // the job row.
        val response = api.requestOcrExtraction(
            workspaceId = operation.workspaceId,
            jobId = job.id,
            attachmentRemoteObjectKey = remoteObjectKey,
            requestedFieldsCsv = job.requestedFieldsCsv,
            consentVersion = job.consentVersion,
            redactionProfile = job.redactionProfile,
        )
        if (response is BackendResult.Failure) return response
        val receipt = (response as BackendResult.Success).value
        // The backend request id from the receipt is saved on the job through
        // markExtractionProcessing. pullOcrResult later needs this id to fetch the result.
        caseFileRepository.markExtractionProcessing(job.id, receipt.backendRequestId)
        // The payload is rebuilt from the receipt, for example
        // {"backendRequestId":"r1","status":"QUEUED"}, and reports a fixed status of 202 instead
        // of the response's own.
        return BackendResult.Success(
            value = BackendRawPayload(
                bodyJson = JSONObject()
                    .put("backendRequestId", receipt.backendRequestId)
                    .put("status", receipt.status)
                    .toString(),
                httpStatus = 202,
                requestId = response.requestId,
                remoteVersion = response.remoteVersion,
            ),
            requestId = response.requestId,
            remoteVersion = response.remoteVersion,
        )
    }

    private suspend fun pullOcrResult(operation: BackendSyncOperationEntity): BackendResult<BackendRawPayload> {
        val localJobId = operation.aggregateLocalId?.toLongOrNull() ?: return failure(
            code = "OCR_JOB_ID_REQUIRED",
            message = "شناسه درخواست OCR معتبر نیست.",
            retryable = false,
        )
        val job = caseFileDao.findExtractionJobById(localJobId) ?: return failure(
            code = "OCR_JOB_NOT_FOUND",
            message = "درخواست OCR محلی پیدا نشد.",
            retryable = false,
        )
        // Without a stored backend request id, meaning requestOcr has not succeeded for this job,
        // the pull fails as retryable.
        val backendRequestId = job.backendRequestId ?: return failure(
            code = "OCR_BACKEND_REQUEST_MISSING",
            message = "شناسه Backend برای OCR موجود نیست.",
            retryable = true,
        )
        val response = api.fetchOcrResult(operation.workspaceId, backendRequestId)
        if (response is BackendResult.Failure) return response
        val result = (response as BackendResult.Success).value
        // The status is compared after uppercasing, so "completed" also matches. Any status other
        // than FAILED, COMPLETED or READY_FOR_ATTORNEY_REVIEW returns a retryable
        // OCR_STILL_PROCESSING and leaves the job untouched.
        when (result.status.uppercase()) {
            "FAILED" -> {
                // When the backend gives no failure reason, a fixed local message is stored
                // instead.
                caseFileRepository.failExtractionJob(
                    jobId = job.id,
                    reason = result.failureReason ?: "پردازش OCR در Backend ناموفق بود.",
                )
            }
            "COMPLETED", "READY_FOR_ATTORNEY_REVIEW" -> {
                caseFileRepository.completeExtractionJob(
                    jobId = job.id,
                    suggestions = result.fields.map { field ->
                        ExtractedDocumentFieldSuggestion(
                            fieldKey = field.fieldKey,
                            fieldTitle = field.fieldTitle,
                            extractedValue = field.extractedValue,
                            normalizedValue = field.normalizedValue.orEmpty(),
                            confidence = field.confidence,
                            sourcePageNumber = field.sourcePageNumber,
                            sourceTextPreview = field.sourceTextPreview.orEmpty(),
                            riskLevel = runCatching {
                                // The risk level is uppercased before lookup, and any name that is
                                // not an ExtractionRiskLevel constant falls back to HIGH. Null
                                // normalized values and previews become empty strings.
                                ExtractionRiskLevel.valueOf(field.riskLevel.uppercase())
                            }.getOrDefault(ExtractionRiskLevel.HIGH),
                        )
                    },
                )
            }
            else -> return failure("OCR_STILL_PROCESSING", "پردازش OCR هنوز تکمیل نشده است.", retryable = true)
        }
        // Reached only after FAILED or a completed status. The body echoes the status in its
        // original case, for example {"status":"COMPLETED","fieldCount":3} for three fields, with
        // a fixed status of 200.
        return BackendResult.Success(
            value = BackendRawPayload(
                bodyJson = JSONObject()
                    .put("status", result.status)
                    .put("fieldCount", result.fields.size)
                    .toString(),
                httpStatus = 200,
                requestId = response.requestId,
                remoteVersion = response.remoteVersion,
            ),
            requestId = response.requestId,
            remoteVersion = response.remoteVersion,
        )
    }

    /**
     * Builds failures with no request id. The category follows retryable: true gives NETWORK and
     * false gives VALIDATION, so callers choose the category only through that flag.
     */
    private fun failure(code: String, message: String, retryable: Boolean = false): BackendResult.Failure {
        return BackendResult.Failure(
            BackendError(
                category = if (retryable) BackendErrorCategory.NETWORK else BackendErrorCategory.VALIDATION,
                code = code,
                messageFa = message,
                retryable = retryable,
            ),
        )
    }
}
