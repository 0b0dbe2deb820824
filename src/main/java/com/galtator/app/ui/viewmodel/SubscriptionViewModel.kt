/*
 * Exposes the subscription repository's state to the UI and forwards refresh and acknowledgement
 * calls, launching each refresh in the view model scope.
 */
package com.galtator.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtator.app.data.billing.SubscriptionRepository
import com.galtator.app.data.billing.SubscriptionState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SubscriptionViewModel(
    private val repository: SubscriptionRepository
) : ViewModel() {
    private var refreshJob: Job? = null
    val state: StateFlow<SubscriptionState> = repository.state

    fun refresh() {
        // Further calls are ignored while the previous refresh job is still active, so at most one
        // refresh runs from this view model at a time.
        if (refreshJob?.isActive == true) return
        refreshJob = viewModelScope.launch { repository.refresh() }
    }

    fun acknowledgeClaimedOrders() {
        repository.acknowledgeClaimedOrders()
    }
}
