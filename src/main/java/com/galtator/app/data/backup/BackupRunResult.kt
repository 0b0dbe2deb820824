/*
 * Backup run outcome: archive on success, account wait, or a retryable or permanent failure with a
 * message.
 */
package com.galtator.app.data.backup

sealed interface BackupRunResult {
    data class Success(val archive: BackupArchiveResult) : BackupRunResult
    data object WaitingForAccount : BackupRunResult
    data class RetryableFailure(val message: String) : BackupRunResult
    data class PermanentFailure(val message: String) : BackupRunResult
}
