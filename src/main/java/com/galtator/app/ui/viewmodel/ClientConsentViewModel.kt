/*
 * Exposes one client's consent record and consent history as state flows, and passes grant, renew
 * and revoke actions to the repository. Call load first: it sets the client id that later actions
 * use, starts a backfill and swaps the collectors over to the new client. Each action is launched
 * in this object's scope and returns nothing to the caller.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.clientportal.ClientConsentEntity
import com.galtator.app.data.clientportal.ClientConsentHistoryEntity
import com.galtator.app.data.clientportal.ClientConsentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ClientConsentViewModel(private val repository: ClientConsentRepository) {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the other collectors and
     * actions.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Stays 0 until load runs, so actions called before load pass 0 as the client id.
     */
    private var currentClientId: Long = 0L

    /** Collectors for the client set by the last load; cancelled when load is called again. */
    private var observeJob: Job? = null

    private val _consent = MutableStateFlow<ClientConsentEntity?>(null)
    val consent: StateFlow<ClientConsentEntity?> = _consent

    private val _history = MutableStateFlow<List<ClientConsentHistoryEntity>>(emptyList())
    val history: StateFlow<List<ClientConsentHistoryEntity>> = _history

    fun load(clientId: Long) {
        currentClientId = clientId
        scope.launch {
            // Backfill is best effort; a failure must not stop observing the client.
            runCatching { repository.backfillCentralEvidence(clientId) }
        }
        // Cancelling the parent job stops both child collectors, so an earlier client's flows
        // cannot overwrite the new client's state. The current values are not cleared, so they
        // still show the previous client until the new flows emit.
        observeJob?.cancel()
        observeJob = scope.launch {
            // Each flow gets its own child coroutine because a collect call suspends until its
            // flow ends, which would block the second collect if both were in one coroutine.
            launch { repository.observeConsent(clientId).collectLatest { _consent.value = it } }
            launch { repository.observeHistory(clientId).collectLatest { _history.value = it } }
        }
    }

    fun grantOrRenew(
        method: String,
        mobile: String?,
        recordedBy: String?,
        consentTextVersion: String,
        note: String? = null
    ) {
        scope.launch {
            repository.grantOrRenew(
                clientId = currentClientId,
                method = method,
                mobileAtConsent = mobile,
                recordedBy = recordedBy,
                consentTextVersion = consentTextVersion,
                note = note
            )
        }
    }

    fun revoke(recordedBy: String, note: String? = null) {
        scope.launch {
            repository.revoke(
                clientId = currentClientId,
                recordedBy = recordedBy,
                note = note
            )
        }
    }
}
