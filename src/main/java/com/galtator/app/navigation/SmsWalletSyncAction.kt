/*
 * Exposes the SMS wallet view model's sync as a no-argument callback.
 */
package com.galtator.app.navigation

import com.galtator.app.ui.viewmodel.SmsWalletViewModel

class SmsWalletSyncAction(
    private val viewModel: SmsWalletViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.sync()
    }
}
