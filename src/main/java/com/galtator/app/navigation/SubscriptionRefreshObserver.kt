/*
 * Asks the subscription view model to refresh each time run is called.
 */
package com.galtator.app.navigation

import com.galtator.app.ui.viewmodel.SubscriptionViewModel

internal class SubscriptionRefreshObserver(
    private val subscriptionViewModel: SubscriptionViewModel,
) {
    fun run() {
        subscriptionViewModel.refresh()
    }
}
