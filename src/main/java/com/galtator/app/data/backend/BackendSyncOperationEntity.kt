/*
 * Defines the Room row for one queued backend request: where it goes (endpoint path, HTTP method,
 * JSON payload), its retry state (status, attempt counts, next attempt time), an optional lease
 * owner and expiry, and the last remote outcome.
 */
package com.galtator.app.data.backend

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on idempotencyKey rules out two rows sharing a key, and the composite index
 * serves lookups filtered by workspaceId, then status, then nextAttemptAtEpochMillis.
 */
@Entity(
    tableName = "backend_sync_operations",
    indices = [Index(value = ["idempotencyKey"], unique = true), Index(value = ["workspaceId", "status", "nextAttemptAtEpochMillis"]), Index(value = ["caseId"]), Index(value = ["operationType"]), Index(value = ["aggregateType", "aggregateLocalId"]), Index(value = ["leaseExpiresAtEpochMillis"]), Index(value = ["createdAtEpochMillis"])]
)
/**
 * Defaults describe a fresh row: status PENDING, zero attempts out of six, and
 * nextAttemptAtEpochMillis 0, so it is due at once. Both timestamps come from the clock when the
 * object is built, and copy() keeps them unless new values are passed.
 */
data class BackendSyncOperationEntity(
    @PrimaryKey val id: String,
    val workspaceId: String,
    val caseId: Long? = null,
    val operationType: String,
    val aggregateType: String,
    val aggregateLocalId: String? = null,
    val endpointPath: String,
    val httpMethod: String,
    val payloadJson: String,
    val idempotencyKey: String,
    val status: String = "PENDING",
    val attemptCount: Int = 0,
    val maxAttempts: Int = 6,
    val nextAttemptAtEpochMillis: Long = 0,
    val leaseOwner: String? = null,
    val leaseExpiresAtEpochMillis: Long? = null,
    val expectedRemoteVersion: String? = null,
    val remoteVersion: String? = null,
    val remoteRequestId: String? = null,
    val lastHttpStatus: Int? = null,
    val lastErrorCode: String? = null,
    val lastErrorMessage: String? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis(),
    val completedAtEpochMillis: Long? = null,
)
