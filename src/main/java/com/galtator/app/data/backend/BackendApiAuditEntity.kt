/*
 * Defines a Room row holding metadata for one backend API call, keyed by requestId.
 */
package com.galtator.app.data.backend

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The composite index leads with workspaceId, so per-workspace queries filtered or ordered by
 * occurredAtEpochMillis can use it; the other indices serve single-column lookups.
 */
@Entity(
    tableName = "backend_api_audit_logs",
    indices = [Index(value = ["workspaceId", "occurredAtEpochMillis"]), Index(value = ["operationId"]), Index(value = ["endpointPath"]), Index(value = ["outcome"]), Index(value = ["httpStatus"])]
)
/** Backend request metadata. No payload/header/token/prompt/body field is present. */
data class BackendApiAuditEntity(
    @PrimaryKey val requestId: String,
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
