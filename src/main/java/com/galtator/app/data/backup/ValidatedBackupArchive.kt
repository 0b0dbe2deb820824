/*
 * Bundles an extracted backup's root directory, database and preferences JSON, manifest and file
 * map.
 */
package com.galtator.app.data.backup

import java.io.File

data class ValidatedBackupArchive(
    val rootDirectory: File,
    val databaseJson: File,
    val preferencesJson: File,
    val manifest: BackupArchiveManifest,
    val extractedFiles: Map<String, File>,
)
