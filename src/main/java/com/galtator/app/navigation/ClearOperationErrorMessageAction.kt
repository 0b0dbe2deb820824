/*
 * Exposes clearing the case file view model's operation error message as a plain no-argument
 * function.
 */
package com.galtator.app.navigation

import com.galtator.app.ui.viewmodel.CaseFileViewModel

class ClearOperationErrorMessageAction(
    private val viewModel: CaseFileViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearOperationErrorMessage()
    }
}
