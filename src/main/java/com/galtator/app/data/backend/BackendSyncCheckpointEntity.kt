/*
 * Stores one Room sync-checkpoint row per workspace and channel pair, holding an optional cursor,
 * etag, remote version and last-success time.
 */
package com.galtator.app.data.backend

import androidx.room.Entity
import androidx.room.Index

/**
 * The composite key means saving a checkpoint for an existing pair targets that pair's single row.
 */
@Entity(
    tableName = "backend_sync_checkpoints",
    primaryKeys = ["workspaceId", "channel"],
    indices = [Index(value = ["updatedAtEpochMillis"])]
)
data class BackendSyncCheckpointEntity(
    val workspaceId: String,
    val channel: String,
    val cursor: String? = null,
    val etag: String? = null,
    val remoteVersion: String? = null,
    val lastSuccessfulSyncAtEpochMillis: Long? = null,
    val updatedAtEpochMillis: Long = System.currentTimeMillis(),
)
