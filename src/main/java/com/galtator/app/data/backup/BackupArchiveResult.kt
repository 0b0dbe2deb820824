package com.galtator.app.data.backup

/**
 * The finished encrypted archive: its file, size and SHA-256, and how many files it holds or left out.
 */
data class BackupArchiveResult(
    val filePath: String,
    val snapshotId: String,
    val encryptedSizeBytes: Long,
    val encryptedChecksumSha256: String,
    val includedFiles: Int,
    val skippedFiles: Int,
    val warningCount: Int,
)
