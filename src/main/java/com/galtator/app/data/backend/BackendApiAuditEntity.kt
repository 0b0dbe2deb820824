package com.galtator.app.data.backend

/** Backend request metadata. No payload/header/token/prompt/body field is present. */
data class BackendApiAuditEntity(
    val requestId: String,
    val workspaceId: String,
    val operationId: String? = null,
    val endpointPath: String,
    val httpMethod: String,
    val outcome: String,
    val httpStatus: Int? = null,
    val errorCode: String? = null,
    val retryable: Boolean = false,
    val durationMillis: Long,
    val occurredAtEpochMillis: Long = System.currentTimeMillis(),
)
