/*
 * Holds the summary of one stored backup: identity, creation time, encrypted size, content counts,
 * status and client version.
 */
package com.galtator.app.data.backup

data class BackupRestorePoint(
    val id: String,
    val createdAtEpochMillis: Long,
    val encryptedSizeBytes: Long,
    val databaseRowCount: Long,
    val attachmentCount: Int,
    val status: String,
    val clientVersion: String
)
