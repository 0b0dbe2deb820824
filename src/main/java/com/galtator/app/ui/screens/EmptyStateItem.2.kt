/*
 * A lazy-list item that reads the shared query and filter states and passes EmptyClientsCard two
 * flags: whether the query has any non-whitespace text, and whether the ARCHIVED filter is
 * selected.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class EmptyStateItem(
    private val queryState: MutableState<String>,
    private val filterState: MutableState<ClientFilter>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        EmptyClientsCard(
            hasSearch = queryState.value.isNotBlank(),
            isArchived = filterState.value == ClientFilter.ARCHIVED
        )
    }
}
