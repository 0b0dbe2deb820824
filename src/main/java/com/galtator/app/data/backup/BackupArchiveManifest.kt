package com.galtator.app.data.backup

/**
 * The manifest read from a backup archive: its snapshot, the database version and row count the
 * restore must match, the media files it carries and the warnings recorded when it was built.
 */
data class BackupArchiveManifest(
    val snapshotId: String,
    val databaseVersion: Int,
    val databaseRowCount: Long,
    val files: List<BackupManifestFile>,
    val warnings: List<String>,
)
