/*
 * Exposes the view model's clearMessage as a plain () -> Unit callback.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.viewmodel.BaseProductivityViewModel

internal class ClearMessageAction(
    private val viewModel: BaseProductivityViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearMessage()
    }
}
