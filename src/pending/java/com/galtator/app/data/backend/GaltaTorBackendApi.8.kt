package com.galtator.app.data.backend

import com.galtator.app.data.backup.BackendBackupRestoreSession
import com.galtator.app.data.backup.BackupRestorePoint
import com.galtator.app.domain.backend.BackendResult
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

class GaltaTorBackendApi(
    private val configuration: BackendApiConfiguration,
    private val transport: BackendHttpTransport,
) {
    /**
     * Lists the restore points of a workspace. Transport failures are returned unchanged.
     */
    suspend fun fetchBackupRestorePoints(workspaceId: String): BackendResult<List<BackupRestorePoint>> {
        // Ids are encoded so that characters like '/' stay inside one path segment.
        val path = "v1/workspaces/${encode(workspaceId)}/backups/restore-points"
        return when (val response = executeAuthorized(method = "GET", path = path, bodyJson = null)) {
            is BackendResult.Failure -> response
            is BackendResult.Success -> runCatching {
                // Any parse or type error here becomes a serialization failure carrying the
                // server's request id. The original exception is dropped.
                val root = JSONObject(response.value.bodyJson)
                // A missing restorePoints array yields an empty list, not a failure. An item
                // without id or createdAtEpochMillis fails the whole list, while the other fields
                // fall back to defaults.
                val array = root.optJSONArray("restorePoints") ?: JSONArray()
                buildList {
                    for (index in 0 until array.length()) {
                        val item = array.getJSONObject(index)
                        add(
                            BackupRestorePoint(
                                id = item.getString("id"),
                                createdAtEpochMillis = item.getLong("createdAtEpochMillis"),
                                encryptedSizeBytes = item.optLong("encryptedSizeBytes", 0L),
                                databaseRowCount = item.optLong("databaseRowCount", 0L),
                                attachmentCount = item.optInt("attachmentCount", 0),
                                status = item.optString("status", "AVAILABLE"),
                                clientVersion = item.optString("clientVersion"),
                            ),
                        )
                    }
                }
            }.fold(
                onSuccess = { BackendResult.Success(it, response.value.requestId, response.value.remoteVersion) },
                onFailure = {
                    serializationFailure<List<BackupRestorePoint>>(
                        requestId = response.value.requestId,
                        message = "فهرست نسخه‌های قابل بازیابی معتبر نبود.",
                    )
                },
            )
        }
    }

    suspend fun requestBackupRestoreSession(
        workspaceId: String,
        restorePointId: String,
    ): BackendResult<BackendBackupRestoreSession> {
        val path = "v1/workspaces/${encode(workspaceId)}/backups/restore-points/${encode(restorePointId)}/restore-sessions"
        // The random UUID makes this key differ on every call, so two requests for the same
        // restore point never share an idempotency key. Each call asks for a new session.
        val response = executeAuthorized(
            method = "POST",
            path = path,
            bodyJson = "{}",
            idempotencyKey = "backup-restore-$workspaceId-$restorePointId-${UUID.randomUUID()}",
        )
        return when (response) {
            is BackendResult.Failure -> response
            is BackendResult.Success -> runCatching {
                // Every session field is required. One absent key fails the whole response instead
                // of giving a partial session.
                val root = JSONObject(response.value.bodyJson)
                BackendBackupRestoreSession(
                    restoreSessionId = root.getString("restoreSessionId"),
                    restorePointId = root.getString("restorePointId"),
                    snapshotId = root.getString("snapshotId"),
                    signedDownloadUrl = root.getString("signedDownloadUrl"),
                    expiresAtEpochMillis = root.getLong("expiresAtEpochMillis"),
                    encryptedChecksumSha256 = root.getString("encryptedChecksumSha256"),
                    encryptedSizeBytes = root.getLong("encryptedSizeBytes"),
                    contentKeyBase64 = root.getString("contentKeyBase64"),
                    archiveFormat = root.getString("archiveFormat"),
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, response.value.requestId, response.value.remoteVersion) },
                onFailure = {
                    serializationFailure<BackendBackupRestoreSession>(
                        requestId = response.value.requestId,
                        message = "نشست بازیابی امن معتبر نبود.",
                    )
                },
            )
        }
    }

    suspend fun requestOcrExtraction(
        workspaceId: String,
        jobId: Long,
        attachmentRemoteObjectKey: String,
        requestedFieldsCsv: String,
        consentVersion: String,
        redactionProfile: String,
    ): BackendResult<BackendOcrRequestReceipt> {
        // The CSV is split on commas, trimmed and stripped of blanks. For example, " name, ,date,"
        // becomes ["name","date"], and an empty string sends an empty array.
        val body = JSONObject()
            .put("jobLocalId", jobId)
            .put("attachmentObjectKey", attachmentRemoteObjectKey)
            .put(
                "requestedFields",
                JSONArray(
                    requestedFieldsCsv
                        .split(',')
                        .map { it.trim() }
                        .filter { it.isNotBlank() },
                ),
            )
            .put("consentVersion", consentVersion)
            .put("redactionProfile", redactionProfile)
            .toString()
        val path = "v1/workspaces/${encode(workspaceId)}/document-extractions"
        // This key depends only on workspace and job, so repeated calls for one job reuse it even
        // if the fields, consent version or redaction profile change.
        val response = executeAuthorized(
            method = "POST",
            path = path,
            bodyJson = body,
            idempotencyKey = "ocr-request-$workspaceId-$jobId",
        )
        return when (response) {
            is BackendResult.Failure -> response
            is BackendResult.Success -> runCatching {
                val root = JSONObject(response.value.bodyJson)
                BackendOcrRequestReceipt(
                    backendRequestId = root.getString("requestId"),
                    status = root.optString("status", "QUEUED"),
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, response.value.requestId, response.value.remoteVersion) },
                onFailure = {
                    serializationFailure<BackendOcrRequestReceipt>(response.value.requestId, "پاسخ درخواست OCR معتبر نبود.")
                },
            )
        }
    }

    suspend fun fetchOcrResult(
        workspaceId: String,
        backendRequestId: String,
    ): BackendResult<BackendOcrResultPayload> {
        val path = "v1/workspaces/${encode(workspaceId)}/document-extractions/${encode(backendRequestId)}"
        val response = executeAuthorized(method = "GET", path = path, bodyJson = null)
        return when (response) {
            is BackendResult.Failure -> response
            is BackendResult.Success -> runCatching {
                val root = JSONObject(response.value.bodyJson)
                val fieldsArray = root.optJSONArray("fields") ?: JSONArray()
                val fields = buildList {
                    for (index in 0 until fieldsArray.length()) {
                        val item = fieldsArray.getJSONObject(index)
                        // A missing fieldTitle falls back to fieldKey. Confidence is clamped to
                        // 0..1, so 1.3 becomes 1.0 and a missing value becomes 0.0.
                        add(
                            BackendOcrFieldPayload(
                                fieldKey = item.getString("fieldKey"),
                                fieldTitle = item.optString("fieldTitle", item.getString("fieldKey")),
                                extractedValue = item.getString("extractedValue"),
                                normalizedValue = item.optNullableString("normalizedValue"),
                                confidence = item.optDouble("confidence", 0.0).coerceIn(0.0, 1.0),
                                sourcePageNumber = item.optNullableInt("sourcePageNumber"),
                                sourceTextPreview = item.optNullableString("sourceTextPreview"),
                                riskLevel = item.optString("riskLevel", "MEDIUM"),
                            ),
                        )
                    }
                }
                // status is required, but requestId falls back to the id that was asked for.
                BackendOcrResultPayload(
                    backendRequestId = root.optString("requestId", backendRequestId),
                    status = root.getString("status"),
                    modelVersion = root.optNullableString("modelVersion"),
                    fields = fields,
                    failureReason = root.optNullableString("failureReason"),
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, response.value.requestId, response.value.remoteVersion) },
                onFailure = {
                    serializationFailure<BackendOcrResultPayload>(response.value.requestId, "پاسخ نتیجه OCR معتبر نبود.")
                },
            )
        }
    }

    /**
     * endpointPath is sent as given, without encode(), so any ids in it must already be escaped.
     * An idempotencyKey of null is passed through unchanged.
     */
    suspend fun executeQueuedOperation(
        method: String,
        endpointPath: String,
        payloadJson: String?,
        idempotencyKey: String?,
    ): BackendResult<BackendRawPayload> = executeAuthorized(
        method = method,
        path = endpointPath,
        bodyJson = payloadJson,
        idempotencyKey = idempotencyKey,
    )

    private suspend fun executePublic(
        method: String,
        path: String,
        bodyJson: String?,
    ): BackendResult<BackendRawPayload> {
        // Each request gets a fresh id for its headers, so no two calls share one.
        val requestId = UUID.randomUUID().toString()
        val request = BackendHttpRequest(
            method = method,
            url = configuration.normalizedBaseUrl + path.trimStart('/'),
            headers = commonHeaders(requestId),
            bodyJson = bodyJson,
            publicEndpoint = true,
        )
        return mapHttpResult(transport.execute(request))
    }

}
