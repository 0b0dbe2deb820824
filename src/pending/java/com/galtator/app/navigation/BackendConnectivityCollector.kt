/*
 * Watches backend connectivity and passes every online or offline emission to an
 * OnlineStatusCollector. The collector also receives the API, sync repository, view models, shared
 * session state, reminder DAO and consent data. This class only holds these dependencies and wires
 * them together. The per-emission logic lives in the collector.
 */
package com.galtator.app.navigation

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.galtator.app.data.backend.AndroidBackendConnectivityMonitor
import com.galtator.app.data.backend.BackendSyncRepository
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.clientportal.ClientConsentRepository
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.data.reminder.LegalReminderDao
import com.galtator.app.ui.viewmodel.BackendIntegrationViewModel
import com.galtator.app.ui.viewmodel.SubscriptionViewModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

internal class BackendConnectivityCollector(
    private val backendConnectivity: AndroidBackendConnectivityMonitor,
    private val backendApi: GaltaTorBackendApi,
    private val backendIntegrationViewModel: BackendIntegrationViewModel,
    private val backendSyncRepository: BackendSyncRepository,
    private val context: Context,
    private val subscriptionViewModel: SubscriptionViewModel,
    private val centralSessionActive: MutableState<Boolean>,
    private val reminderDao: LegalReminderDao,
    private val smsSessionRecoveryRequired: MutableState<Boolean>,
    private val smsSessionRecoveryDismissedThisRun: MutableState<Boolean>,
    private val clientConsentRepository: ClientConsentRepository,
    private val lawyerProfile: State<LawyerProfile>,
    private val authScope: CoroutineScope,
) {
    /**
     * Both the scope given here and the authScope held by the class are passed to the collector.
     * Callers must supply this one on every call.
     */
    suspend fun run(scope: CoroutineScope) {
        // Shared with the collector to track the previous connectivity state across emissions
        val wasOnline = Ref.BooleanRef()
        // This suspends run until the flow completes or the calling coroutine is cancelled.
        backendConnectivity.observeOnline().collect(OnlineStatusCollector(
            wasOnline,
            backendApi,
            backendIntegrationViewModel,
            backendSyncRepository,
            scope,
            context,
            subscriptionViewModel,
            centralSessionActive,
            reminderDao,
            smsSessionRecoveryRequired,
            smsSessionRecoveryDismissedThisRun,
            clientConsentRepository,
            lawyerProfile,
            authScope,
        ))
    }
}
