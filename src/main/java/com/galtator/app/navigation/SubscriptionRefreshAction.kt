/*
 * Exposes the subscription view model's refresh as a no-argument callback.
 */
package com.galtator.app.navigation

import com.galtator.app.ui.viewmodel.SubscriptionViewModel

class SubscriptionRefreshAction(
    private val viewModel: SubscriptionViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
