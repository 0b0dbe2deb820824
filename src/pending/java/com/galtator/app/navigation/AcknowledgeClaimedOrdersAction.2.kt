package com.galtator.app.navigation

import com.galtator.app.ui.viewmodel.SubscriptionViewModel

/**
 * Wraps acknowledgeClaimedOrders() as a plain () -> Unit for callers expecting one.
 */
class AcknowledgeClaimedOrdersAction(
    private val viewModel: SubscriptionViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.acknowledgeClaimedOrders()
    }
}
