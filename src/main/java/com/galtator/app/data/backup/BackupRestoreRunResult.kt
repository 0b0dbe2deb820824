/*
 * Outcome of a restore run: summary on success, waiting for an account, or failure flagged
 * retryable.
 */
package com.galtator.app.data.backup

sealed interface BackupRestoreRunResult {
    data class Success(val summary: BackupRestoreSummary) : BackupRestoreRunResult
    data object WaitingForAccount : BackupRestoreRunResult
    data class Failure(
        val messageFa: String,
        val retryable: Boolean,
    ) : BackupRestoreRunResult
}
