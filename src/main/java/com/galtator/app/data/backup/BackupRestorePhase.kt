/*
 * Names each stage a restore can report, plus the IDLE, SUCCESS and FAILED states.
 */
package com.galtator.app.data.backup

enum class BackupRestorePhase {
    IDLE,
    REQUESTING_AUTHORIZATION,
    DOWNLOADING,
    VERIFYING_DOWNLOAD,
    DECRYPTING,
    VALIDATING_ARCHIVE,
    RESTORING_FILES,
    APPLYING_DATABASE,
    RESCHEDULING_REMINDERS,
    SUCCESS,
    FAILED
}
