package com.galtator.app.data.backup

/**
 * Stages of a cloud backup, from never run through upload and verification to success or failure.
 */
enum class CloudBackupPhase {
    NEVER,
    SCHEDULED,
    WAITING_FOR_ACCOUNT,
    PREPARING,
    UPLOADING,
    VERIFYING,
    SUCCESS,
    FAILED,
}
