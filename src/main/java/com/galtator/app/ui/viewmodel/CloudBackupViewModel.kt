/*
 * Exposes cloud backup status, restore points and restore progress straight from the repository's
 * state flows, and forwards settings changes and manual runs to the scheduler. Restore points load
 * once at construction and again on each refreshRestorePoints call. Restores run in the view
 * model's coroutine scope, and onRestoreCompleted fires only after a successful one.
 */
package com.galtator.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtator.app.data.backup.BackupRestorePoint
import com.galtator.app.data.backup.BackupRestoreProgress
import com.galtator.app.data.backup.BackupRestoreRunResult
import com.galtator.app.data.backup.CloudBackupRepository
import com.galtator.app.data.backup.CloudBackupScheduler
import com.galtator.app.data.backup.CloudBackupStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CloudBackupViewModel(
    private val repository: CloudBackupRepository,
    private val scheduler: CloudBackupScheduler,
    private val onRestoreCompleted: () -> Unit = {},
) : ViewModel() {
    // Keeps the latest restore coroutine so that restore can tell whether one is still running.
    private var restoreJob: Job? = null
    val status: StateFlow<CloudBackupStatus> = repository.status
    val restorePoints: StateFlow<List<BackupRestorePoint>> = repository.restorePoints
    val restoreProgress: StateFlow<BackupRestoreProgress> = repository.restoreProgress

    init {
        viewModelScope.launch {
            repository.refreshRestorePoints()
        }
    }

    fun runNow() = scheduler.runNow()

    fun setAutomaticEnabled(enabled: Boolean) = scheduler.setAutomaticEnabled(enabled)

    fun setWifiOnlyForDocuments(enabled: Boolean) = scheduler.setWifiOnlyForDocuments(enabled)

    fun setDocumentsIncluded(enabled: Boolean) = scheduler.setDocumentsIncluded(enabled)

    fun refreshRestorePoints() {
        viewModelScope.launch {
            repository.refreshRestorePoints()
        }
    }

    fun restore(restorePointId: String) {
        // Only one restore may run at a time.
        if (restoreJob?.isActive == true) return
        // Launched in viewModelScope, so the restore is cancelled if the view model is cleared
        // before it finishes.
        restoreJob = viewModelScope.launch {
            val result = repository.restore(restorePointId)
            // Any result other than Success leaves onRestoreCompleted uncalled.
            if (result is BackupRestoreRunResult.Success) {
                onRestoreCompleted()
            }
        }
    }

    fun clearRestoreResult() = repository.clearRestoreResult()
}
