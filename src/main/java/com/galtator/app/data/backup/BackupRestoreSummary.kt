/*
 * Counts and warnings a successful restore reports for one restore point.
 */
package com.galtator.app.data.backup

data class BackupRestoreSummary(
    val restorePointId: String,
    val databaseRows: Long,
    val restoredFiles: Int,
    val warnings: List<String>,
)
