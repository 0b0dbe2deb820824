/*
 * Lazy-list item that shows the search field bound to the hub state's query. It wires text edits
 * and clearing to the view model through handler objects, then adds the section spacing token
 * below.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.galtator.app.ui.theme.GaltaTorDocumentTokens
import com.galtator.app.ui.viewmodel.DocumentsHubUiState
import com.galtator.app.ui.viewmodel.DocumentsHubViewModel

internal class SearchFieldItem(
    private val viewModel: DocumentsHubViewModel,
    private val state: State<DocumentsHubUiState>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        SearchField(
            query = state.value.query,
            onQueryChange = remember(viewModel) {
                DocumentSearchQueryHandler(viewModel)
            },
            onClear = remember(viewModel) {
                DocumentSearchClearHandler(viewModel)
            },
        )
        Spacer(Modifier.height(GaltaTorDocumentTokens.sectionSpacing))
    }
}
