/*
 * Holds the screen state for the backend session and the offline sync queue, and keeps it updated
 * from repository flows for one workspace at a time. On creation it restores a stored session if
 * one exists; otherwise it watches the default workspace. Activating a session switches the
 * watched workspace to the session's own, and signing out resets the state and falls back to the
 * default workspace. Each workspace switch cancels the previous observation job before starting a
 * new one.
 */
package com.galtator.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtator.app.data.backend.BackendSyncRepository
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.backend.BackendSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BackendIntegrationViewModel(
    private val api: GaltaTorBackendApi,
    private val syncRepository: BackendSyncRepository
) : ViewModel() {

    private val _state = MutableStateFlow(BackendIntegrationUiState())
    val state: StateFlow<BackendIntegrationUiState> = _state.asStateFlow()

    private var observationJob: Job? = null
    /**
     * Set once a session is activated, so the init block will not switch to the default workspace
     * if a session was activated while the restore call was still pending.
     */
    private var sessionActivated = false

    init {
        viewModelScope.launch {
            val restored = api.currentSession()
            if (restored != null) {
                activateSession(restored)
            } else if (!sessionActivated) {
                observeWorkspace(DEFAULT_WORKSPACE_ID)
            }
        }
    }

    fun activateSession(session: BackendSession) {
        sessionActivated = true
        _state.value = _state.value.copy(
            authenticated = true,
            workspaceId = session.workspaceId,
            memberId = session.memberId,
            userId = session.userId
        )
        observeWorkspace(session.workspaceId)
    }

    fun signOut(onCompleted: () -> Unit = {}) {
        viewModelScope.launch {
            sessionActivated = false
            // Stops the old workspace's collectors so they cannot write summary or lists into the
            // reset state below.
            observationJob?.cancel()
            // onCompleted runs before the remote sign-out, so a slow or failing
            // network call cannot delay it; the remote call itself is not cancellable.
            onCompleted()
            val remoteResult = withContext(NonCancellable) { api.signOut() }
            val message = when (remoteResult) {
                is BackendResult.Success -> "نشست Backend در سرور لغو و از این دستگاه پاک شد."
                is BackendResult.Failure -> "نشست از این دستگاه پاک شد؛ لغو سروری به‌دلیل اختلال شبکه تأیید نشد."
            }
            // Builds a fresh default state rather than copying, which clears the authentication
            // flag, ids, summary and lists and keeps only the result message.
            _state.value = BackendIntegrationUiState(message = message)
            observeWorkspace(DEFAULT_WORKSPACE_ID)
        }
    }

    fun processQueue() {
        // Returns without doing anything while a sync is running or when no session is
        // authenticated.
        if (_state.value.busy || !_state.value.authenticated) return
        viewModelScope.launch {
            _state.value = _state.value.copy(
                busy = true,
                message = "در حال همگام‌سازی صف آفلاین..."
            )
            val report = syncRepository.processReady()
            _state.value = _state.value.copy(
                busy = false,
                message = "همگام‌سازی: ${report.succeeded} موفق، ${report.retrying} در انتظار تلاش مجدد، ${report.conflicts} تعارض، ${report.failed} ناموفق قطعی."
            )
        }
    }

    fun clearMessage() {
        _state.value = _state.value.copy(message = null)
    }

    private fun observeWorkspace(workspaceId: String) {
        // Cancelling the parent job also cancels all three child collectors launched inside it.
        observationJob?.cancel()
        observationJob = viewModelScope.launch {
            launch {
                syncRepository.observeSummary(workspaceId).collect { summary ->
                    _state.value = _state.value.copy(summary = summary)
                }
            }
            launch {
                // The repository is asked for at most 50 operations.
                syncRepository.observeOperations(workspaceId, 50).collect { operations ->
                    _state.value = _state.value.copy(operations = operations.map(BackendOperationUi::from))
                }
            }
            launch {
                syncRepository.observeConflicts(workspaceId).collect { conflicts ->
                    _state.value = _state.value.copy(conflicts = conflicts.map(BackendConflictUi::from))
                }
            }
        }
    }

    private companion object {
        const val DEFAULT_WORKSPACE_ID = "default_workspace"
    }
}
