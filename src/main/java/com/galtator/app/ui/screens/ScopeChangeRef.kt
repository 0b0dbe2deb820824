/*
 * Adapts DocumentsHubViewModel.onScopeChange into a plain (SearchScope) -> Unit callback for
 * selecting scope tabs.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.viewmodel.DocumentsHubViewModel
import com.galtator.app.ui.viewmodel.SearchScope

internal class ScopeChangeRef(
    private val viewModel: DocumentsHubViewModel,
) : (SearchScope) -> Unit {
    override fun invoke(scope: SearchScope) {
        viewModel.onScopeChange(scope)
    }
}
