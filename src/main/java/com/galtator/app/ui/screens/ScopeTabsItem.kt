/*
 * Lazy-list item that renders the scope tabs from the hub UI state, with the total, matching-case
 * and document counts and the selected scope, followed by a fixed 10 dp gap.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.viewmodel.DocumentsHubUiState
import com.galtator.app.ui.viewmodel.DocumentsHubViewModel

internal class ScopeTabsItem(
    private val viewModel: DocumentsHubViewModel,
    private val state: State<DocumentsHubUiState>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        ScopeTabs(
            totalCount = state.value.totalCount,
            caseCount = state.value.matchingCaseCount,
            documentCount = state.value.documentCount,
            selected = state.value.scope,
            onScopeChange = remember(viewModel) {
                ScopeChangeRef(viewModel)
            },
        )
        Spacer(Modifier.height(10.dp))
    }
}
