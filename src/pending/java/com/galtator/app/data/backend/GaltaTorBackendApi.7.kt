package com.galtator.app.data.backend

import com.galtator.app.data.backup.BackendBackupUploadSession
import com.galtator.app.data.backup.BackupArchiveResult
import com.galtator.app.data.backup.BackupInventory
import com.galtator.app.domain.backend.BackendError
import com.galtator.app.domain.backend.BackendErrorCategory
import com.galtator.app.domain.backend.BackendResult
import java.io.File
import java.util.UUID
import org.json.JSONObject

class GaltaTorBackendApi(
    private val configuration: BackendApiConfiguration,
    private val transport: BackendHttpTransport,
) {
    suspend fun createAttachmentUploadTicket(
        workspaceId: String,
        attachmentId: Long,
        caseId: Long,
        displayName: String,
        mimeType: String?,
        sizeBytes: Long?,
        checksumSha256: String?,
    ): BackendResult<BackendAttachmentUploadTicket> {
        val body = JSONObject()
            .put("attachmentLocalId", attachmentId)
            .put("caseLocalId", caseId)
            .put("displayName", displayName)
            .put("mimeType", mimeType ?: JSONObject.NULL)
            .put("sizeBytes", sizeBytes ?: JSONObject.NULL)
            .put("checksumSha256", checksumSha256 ?: JSONObject.NULL)
            .toString()
        return when (
            val result = executeAuthorized(
                method = "POST",
                path = "v1/workspaces/${encode(workspaceId)}/attachments/upload-sessions",
                bodyJson = body,
                idempotencyKey = "attachment-upload-$workspaceId-$attachmentId",
            )
        ) {
            is BackendResult.Failure -> result
            is BackendResult.Success -> runCatching {
                val json = JSONObject(result.value.bodyJson)
                val headers = mutableMapOf<String, String>()
                // requiredHeaders is optional: when absent, the ticket carries an empty map.
                json.optJSONObject("requiredHeaders")?.let { nested ->
                    val keys = nested.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        headers[key] = nested.optString(key)
                    }
                }
                BackendAttachmentUploadTicket(
                    requestId = json.getString("requestId"),
                    signedUploadUrl = json.getString("signedUploadUrl"),
                    remoteObjectKey = json.getString("remoteObjectKey"),
                    expiresAtEpochMillis = json.getLong("expiresAtEpochMillis"),
                    requiredHeaders = headers,
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, result.value.requestId, result.value.remoteVersion) },
                onFailure = { serializationFailure(result.value.requestId, "پاسخ نشست آپلود امن معتبر نبود.") },
            )
        }
    }

    suspend fun uploadToSignedUrl(
        signedUrl: String,
        content: ByteArray,
        contentType: String,
        requiredHeaders: Map<String, String>,
    ): BackendResult<BackendRawPayload> {
        if (!signedUrl.startsWith("https://")) {
            return BackendResult.Failure(
                BackendError(
                    category = BackendErrorCategory.SECURITY,
                    code = "SIGNED_URL_HTTPS_REQUIRED",
                    userMessage = "نشانی آپلود امن معتبر نیست.",
                    retryable = false,
                ),
            )
        }
        // A fresh ID is made on every call, so repeated uploads never share a request ID.
        val requestId = UUID.randomUUID().toString()
        return mapHttpResult(
            transport.execute(
                BackendHttpRequest(
                    method = "PUT",
                    url = signedUrl,
                    headers = requiredHeaders + mapOf("Content-Type" to contentType, "X-Request-ID" to requestId),
                    bodyBytes = content,
                    timeoutMillis = 60_000,
                ),
            ),
            allowEmptySuccess = true,
        )
    }

    suspend fun uploadFileToSignedUrl(
        signedUrl: String,
        file: File,
        contentType: String,
        requiredHeaders: Map<String, String>,
    ): BackendResult<BackendRawPayload> {
        if (!signedUrl.startsWith("https://")) {
            return BackendResult.Failure(
                BackendError(
                    category = BackendErrorCategory.SECURITY,
                    code = "SIGNED_URL_HTTPS_REQUIRED",
                    userMessage = "نشانی آپلود امن معتبر نیست.",
                    retryable = false,
                ),
            )
        }
        // A missing path or a directory fails here as a non-retryable VALIDATION error, before any
        // network call.
        if (!file.isFile) {
            return BackendResult.Failure(
                BackendError(
                    category = BackendErrorCategory.VALIDATION,
                    code = "UPLOAD_FILE_NOT_FOUND",
                    userMessage = "فایل پشتیبان آماده آپلود نیست.",
                    retryable = false,
                ),
            )
        }
        val requestId = UUID.randomUUID().toString()
        return mapHttpResult(
            transport.execute(
                BackendHttpRequest(
                    method = "PUT",
                    url = signedUrl,
                    headers = requiredHeaders + mapOf("Content-Type" to contentType, "X-Request-ID" to requestId),
                    bodyFile = file,
                    timeoutMillis = 120_000,
                ),
            ),
            allowEmptySuccess = true,
        )
    }

    /**
     * The key is tied to the snapshot, so re-requesting a session for the same snapshot reuses the
     * idempotency key.
     */
    suspend fun createBackupUploadSession(workspaceId: String, inventory: BackupInventory): BackendResult<BackendBackupUploadSession> {
        val body = JSONObject()
            .put("snapshotId", inventory.snapshotId)
            .put("createdAtEpochMillis", inventory.createdAtEpochMillis)
            .put("databaseVersion", inventory.databaseVersion)
            .put("databaseRowCount", inventory.databaseRowCount)
            .put("attachmentCount", inventory.attachmentCount)
            .put("estimatedAttachmentBytes", inventory.estimatedAttachmentBytes)
            .put("clientVersion", configuration.clientVersion)
            .put("archiveFormat", "LPBK-1")
            .toString()
        return when (
            val result = executeAuthorized(
                method = "POST",
                path = "v1/workspaces/${encode(workspaceId)}/backups/upload-sessions",
                bodyJson = body,
                idempotencyKey = "backup-session-$workspaceId-${inventory.snapshotId}",
            )
        ) {
            is BackendResult.Failure -> result
            is BackendResult.Success -> runCatching {
                val json = JSONObject(result.value.bodyJson)
                val headers = mutableMapOf<String, String>()
                // The wrapping key fields below are required; if either is missing, the whole
                // session parse fails.
                json.optJSONObject("requiredHeaders")?.let { nested ->
                    val keys = nested.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        headers[key] = nested.getString(key)
                    }
                }
                BackendBackupUploadSession(
                    sessionId = json.getString("sessionId"),
                    signedUploadUrl = json.getString("signedUploadUrl"),
                    remoteObjectKey = json.getString("remoteObjectKey"),
                    expiresAtEpochMillis = json.getLong("expiresAtEpochMillis"),
                    requiredHeaders = headers,
                    wrappingKeyId = json.getString("wrappingKeyId"),
                    wrappingPublicKeyBase64 = json.getString("wrappingPublicKeyBase64"),
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, result.value.requestId, result.value.remoteVersion) },
                onFailure = { serializationFailure(result.value.requestId, "پاسخ نشست پشتیبان امن معتبر نبود.") },
            )
        }
    }

    /**
     * The body is taken from the finished archive plus the session's object key and wrapping key
     * ID. The wrapped content key must match that wrappingKeyId.
     */
    suspend fun completeBackupUpload(
        workspaceId: String,
        uploadSession: BackendBackupUploadSession,
        archive: BackupArchiveResult,
        wrappedContentKeyBase64: String,
    ): BackendResult<BackendRawPayload> {
        val body = JSONObject()
            .put("snapshotId", archive.snapshotId)
            .put("remoteObjectKey", uploadSession.remoteObjectKey)
            .put("encryptedSizeBytes", archive.encryptedSizeBytes)
            .put("encryptedChecksumSha256", archive.encryptedChecksumSha256)
            .put("wrappedContentKeyBase64", wrappedContentKeyBase64)
            .put("wrappingKeyId", uploadSession.wrappingKeyId)
            .put("includedFiles", archive.includedFiles)
            .put("skippedFiles", archive.skippedFiles)
            .put("warningCount", archive.warningCount)
            .toString()
        // The response is passed back unparsed. Like the session call, the idempotency key is
        // keyed by workspace and snapshot.
        return executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(workspaceId)}/backups/upload-sessions/${encode(uploadSession.sessionId)}/complete",
            bodyJson = body,
            idempotencyKey = "backup-complete-$workspaceId-${archive.snapshotId}",
        )
    }

}
