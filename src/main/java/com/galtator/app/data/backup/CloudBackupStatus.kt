/*
 * Immutable snapshot of cloud backup state and settings. The defaults describe a fresh install:
 * automatic backup on, documents excluded and no attempt recorded.
 */
package com.galtator.app.data.backup

data class CloudBackupStatus(
    val phase: CloudBackupPhase = CloudBackupPhase.NEVER,
    val automaticEnabled: Boolean = true,
    val wifiOnlyForDocuments: Boolean = false,
    val documentsIncluded: Boolean = false,
    val lastSuccessfulAtEpochMillis: Long? = null,
    val lastAttemptAtEpochMillis: Long? = null,
    val pendingChanges: Int = 0,
    val lastEncryptedSizeBytes: Long? = null,
    val lastErrorMessage: String? = null
)
