/*
 * A lazy-list item body that renders WorkspaceSummary from the CollaborationUiState held since
 * construction.
 */
package com.galtator.app.ui.screens.collaboration

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtator.app.ui.viewmodel.CollaborationUiState

private class WorkspaceSummaryItem(
    private val state: CollaborationUiState,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        WorkspaceSummary(state = state)
    }

}
