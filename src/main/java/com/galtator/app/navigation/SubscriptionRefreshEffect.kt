/*
 * Suspending wrapper around the subscription view model's refresh, for callers expecting a suspend
 * function.
 */
package com.galtator.app.navigation

import com.galtator.app.ui.viewmodel.SubscriptionViewModel

internal class SubscriptionRefreshEffect(
    private val subscriptionViewModel: SubscriptionViewModel
) {
    suspend operator fun invoke() {
        subscriptionViewModel.refresh()
    }
}
