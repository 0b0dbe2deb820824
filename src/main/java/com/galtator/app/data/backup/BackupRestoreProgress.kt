/*
 * Carries a restore's current state for display: its phase, percentage, message, rows and files
 * restored so far, and warnings. The defaults describe an idle restore with nothing done.
 */
package com.galtator.app.data.backup

data class BackupRestoreProgress(
    val phase: BackupRestorePhase = BackupRestorePhase.IDLE,
    val restorePointId: String? = null,
    val progressPercent: Int = 0,
    val messageFa: String = "",
    val restoredDatabaseRows: Long = 0,
    val restoredFiles: Int = 0,
    val warnings: List<String> = emptyList()
) {
    /**
     * True only for in-progress phases; IDLE, SUCCESS and FAILED give false. The set is rebuilt on
     * each read, and a phase added to the enum counts as not running until it is listed here.
     */
    val isRunning: Boolean
        get() = phase in setOf(
            BackupRestorePhase.REQUESTING_AUTHORIZATION,
            BackupRestorePhase.DOWNLOADING,
            BackupRestorePhase.VERIFYING_DOWNLOAD,
            BackupRestorePhase.DECRYPTING,
            BackupRestorePhase.VALIDATING_ARCHIVE,
            BackupRestorePhase.APPLYING_DATABASE,
            BackupRestorePhase.RESTORING_FILES,
            BackupRestorePhase.RESCHEDULING_REMINDERS
        )
}
