/*
 * Keeps the cloud backup status in a private SharedPreferences file and mirrors it in a StateFlow
 * that observers read through status. At construction the flow is seeded from the stored values.
 * Every setter and mark method then goes through update, which builds the new CloudBackupStatus
 * from the current flow value, writes every field to preferences and then publishes it. The mark
 * methods move the phase through a run: scheduled, then intermediate phases, ending in success,
 * failure or waiting for an account.
 */
package com.galtator.app.data.backup

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BackupStatusStore(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    /**
     * Seeded by read() during construction, which works because preferences is declared, and so
     * initialised, on the line above.
     */
    private val mutable = MutableStateFlow(read())
    val status = mutable.asStateFlow()

    fun setAutomaticEnabled(enabled: Boolean) = update { it.copy(automaticEnabled = enabled) }
    fun setWifiOnlyForDocuments(enabled: Boolean) = update { it.copy(wifiOnlyForDocuments = enabled) }
    fun setDocumentsIncluded(enabled: Boolean) = update { it.copy(documentsIncluded = enabled) }
    /**
     * Counts at least one pending change (0 becomes 1, 3 stays 3) and clears any old error, but
     * leaves the attempt time untouched.
     */
    fun markScheduled() = update {
        it.copy(
            phase = CloudBackupPhase.SCHEDULED,
            pendingChanges = it.pendingChanges.coerceAtLeast(1),
            lastErrorMessage = null,
        )
    }

    /**
     * Stamps the attempt time on every phase change and clears any earlier error.
     */
    fun markPhase(phase: CloudBackupPhase) = update {
        it.copy(
            phase = phase,
            lastAttemptAtEpochMillis = System.currentTimeMillis(),
            lastErrorMessage = null,
        )
    }

    /**
     * Keeps the attempt time and pending count as they were and stores a fixed user-facing message
     * as the error.
     */
    fun markWaitingForAccount() = update {
        it.copy(
            phase = CloudBackupPhase.WAITING_FOR_ACCOUNT,
            lastErrorMessage = "برای پشتیبان ابری، فعال‌سازی امن حساب لازم است.",
        )
    }

    fun markSuccess(sizeBytes: Long) = update {
        // One timestamp serves both success and attempt time so they match exactly; pending
        // changes reset to zero.
        val now = System.currentTimeMillis()
        it.copy(
            phase = CloudBackupPhase.SUCCESS,
            lastSuccessfulAtEpochMillis = now,
            lastAttemptAtEpochMillis = now,
            pendingChanges = 0,
            lastEncryptedSizeBytes = sizeBytes,
            lastErrorMessage = null,
        )
    }

    /**
     * Leaves pendingChanges as it was, so work counted by markScheduled is still counted after a
     * failure.
     */
    fun markFailure(message: String) = update {
        it.copy(
            phase = CloudBackupPhase.FAILED,
            lastAttemptAtEpochMillis = System.currentTimeMillis(),
            lastErrorMessage = message,
        )
    }

    /**
     * Every call rewrites the whole status, not only the changed field; apply() queues the write,
     * and the flow is updated after the edit is queued.
     */
    private fun update(block: (CloudBackupStatus) -> CloudBackupStatus) {
        val updated = block(mutable.value)
        preferences.edit()
            .putString(KEY_PHASE, updated.phase.name)
            .putBoolean(KEY_AUTO, updated.automaticEnabled)
            .putBoolean(KEY_WIFI, updated.wifiOnlyForDocuments)
            .putBoolean(KEY_DOCUMENTS, updated.documentsIncluded)
            .putLong(KEY_SUCCESS, updated.lastSuccessfulAtEpochMillis ?: -1L)
            .putLong(KEY_ATTEMPT, updated.lastAttemptAtEpochMillis ?: -1L)
            .putInt(KEY_PENDING, updated.pendingChanges)
            .putLong(KEY_SIZE, updated.lastEncryptedSizeBytes ?: -1L)
            .putString(KEY_ERROR, updated.lastErrorMessage)
            .apply()
        mutable.value = updated
    }

    /**
     * Missing keys give defaults: phase NEVER, automatic backups on, Wi-Fi-only and documents off,
     * no pending changes. An unrecognised phase name also falls back to NEVER, because valueOf
     * throws and runCatching catches it.
     */
    private fun read(): CloudBackupStatus = CloudBackupStatus(
        phase = runCatching { CloudBackupPhase.valueOf(preferences.getString(KEY_PHASE, CloudBackupPhase.NEVER.name).orEmpty()) }.getOrDefault(CloudBackupPhase.NEVER),
        automaticEnabled = preferences.getBoolean(KEY_AUTO, true),
        wifiOnlyForDocuments = preferences.getBoolean(KEY_WIFI, false),
        documentsIncluded = preferences.getBoolean(KEY_DOCUMENTS, false),
        lastSuccessfulAtEpochMillis = preferences.getLong(KEY_SUCCESS, -1L).takeIf { it >= 0 },
        lastAttemptAtEpochMillis = preferences.getLong(KEY_ATTEMPT, -1L).takeIf { it >= 0 },
        pendingChanges = preferences.getInt(KEY_PENDING, 0),
        lastEncryptedSizeBytes = preferences.getLong(KEY_SIZE, -1L).takeIf { it >= 0 },
        lastErrorMessage = preferences.getString(KEY_ERROR, null),
    )

    private companion object {
        const val PREFS = "galtator_cloud_backup_status"
        const val KEY_PHASE = "phase"
        const val KEY_AUTO = "automatic"
        const val KEY_WIFI = "wifi_documents"
        const val KEY_DOCUMENTS = "include_documents"
        const val KEY_SUCCESS = "last_success"
        const val KEY_ATTEMPT = "last_attempt"
        const val KEY_PENDING = "pending"
        const val KEY_SIZE = "last_size"
        const val KEY_ERROR = "last_error"
    }
}
