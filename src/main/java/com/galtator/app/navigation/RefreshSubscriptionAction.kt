/*
 * Turns the view model's refresh call into a no-argument callback function value.
 */
package com.galtator.app.navigation

import com.galtator.app.ui.viewmodel.SubscriptionViewModel

internal class RefreshSubscriptionAction(
    private val viewModel: SubscriptionViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
