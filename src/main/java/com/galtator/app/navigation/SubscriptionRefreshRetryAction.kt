/*
 * Wraps the subscription view model's refresh as a no-argument callback, doing exactly what
 * SubscriptionRefreshAction does.
 */
package com.galtator.app.navigation

import com.galtator.app.ui.viewmodel.SubscriptionViewModel

class SubscriptionRefreshRetryAction(
    private val viewModel: SubscriptionViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
