/*
 * Describes one file entry in a backup archive, with its size and SHA-256 digest.
 */
package com.galtator.app.data.backup

data class BackupManifestFile(
    val archivePath: String,
    val attachmentId: Long?,
    val role: String,
    val mimeType: String?,
    val sizeBytes: Long,
    val sha256: String
)
