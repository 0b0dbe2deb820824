/*
 * Exposes clearing the case file view model's create-blocked message as a plain no-argument
 * function.
 */
package com.galtator.app.navigation

import com.galtator.app.ui.viewmodel.CaseFileViewModel

class ClearCreateBlockedMessageAction(
    private val viewModel: CaseFileViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearCreateBlockedMessage()
    }
}
