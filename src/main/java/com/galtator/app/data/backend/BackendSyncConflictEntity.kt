/*
 * Room row for one sync operation whose local and remote payloads diverged, keeping both JSON
 * bodies with their versions and a suggested strategy until the conflict is resolved.
 */
package com.galtator.app.data.backend

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "backend_sync_conflicts",
    indices = [Index(value = ["operationId"], unique = true), Index(value = ["workspaceId", "resolutionStatus"]), Index(value = ["caseId"]), Index(value = ["aggregateType", "aggregateLocalId"]), Index(value = ["createdAtEpochMillis"])]
)
/**
 * Only one row can exist per operationId; resolutionStatus starts at PENDING_REVIEW, and the
 * resolver, note and resolvedAt fields stay null until a resolution update fills them.
 */
data class BackendSyncConflictEntity(
    @PrimaryKey val id: String,
    val operationId: String,
    val workspaceId: String,
    val caseId: Long? = null,
    val aggregateType: String,
    val aggregateLocalId: String? = null,
    val localVersion: String? = null,
    val remoteVersion: String? = null,
    val localPayloadJson: String,
    val remotePayloadJson: String,
    val suggestedStrategy: String,
    val resolutionStatus: String = "PENDING_REVIEW",
    val resolvedByMemberId: Long? = null,
    val resolutionNote: String? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val resolvedAtEpochMillis: Long? = null,
    val updatedAtEpochMillis: Long = System.currentTimeMillis()
)
