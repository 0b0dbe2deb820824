/*
 * Listens for the backend's authentication-required signal and hands each signal to a
 * SessionRecoveryCollector. The collector shares the caller's session and SMS recovery state
 * holders, so it can update what the UI reads.
 */
package com.galtator.app.navigation

import androidx.compose.runtime.MutableState

import com.galtator.app.data.backend.BackendSessionSignals
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.reminder.LegalReminderDao

internal class AuthenticationRequiredWatcher(
    private val reminderDao: LegalReminderDao,
    private val backendApi: GaltaTorBackendApi,
    private val centralSessionActive: MutableState<Boolean>,
    private val smsSessionRecoveryRequired: MutableState<Boolean>,
    private val smsSessionRecoveryDismissedThisRun: MutableState<Boolean>,
) {
    /**
     * This suspends while collecting, so it must run in a coroutine the caller can cancel.
     */
    suspend fun run() {
        BackendSessionSignals.authenticationRequired.collect(SessionRecoveryCollector(
            reminderDao,
            backendApi,
            centralSessionActive,
            smsSessionRecoveryRequired,
            smsSessionRecoveryDismissedThisRun,
        ))
    }
}
