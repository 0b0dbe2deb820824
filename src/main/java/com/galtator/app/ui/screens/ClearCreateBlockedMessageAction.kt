/*
 * Wraps the view model's clearCreateBlockedMessage as a plain () -> Unit callback.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.viewmodel.BaseProductivityViewModel

internal class ClearCreateBlockedMessageAction(
    private val viewModel: BaseProductivityViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearCreateBlockedMessage()
    }
}
