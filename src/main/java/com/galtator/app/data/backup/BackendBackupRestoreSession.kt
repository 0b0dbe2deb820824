/*
 * Describes one backup restore: a signed, expiring download URL and the encrypted archive's
 * checksum, size, key and format.
 */
package com.galtator.app.data.backup

data class BackendBackupRestoreSession(
    val restoreSessionId: String,
    val restorePointId: String,
    val snapshotId: String,
    val signedDownloadUrl: String,
    val expiresAtEpochMillis: Long,
    val encryptedChecksumSha256: String,
    val encryptedSizeBytes: Long,
    val contentKeyBase64: String,
    val archiveFormat: String,
)
