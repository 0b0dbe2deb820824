/*
 * Binds ToolSearchBar to queryState, passing it the current query and writing each value from
 * onQueryChange back into the state.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
internal fun LazyItemScope.ToolSearchItem(queryState: MutableState<String>) {
    var query by queryState
    // remember keeps one callback instance until queryState itself changes.
    ToolSearchBar(query = query, onQueryChange = remember(queryState) { { value: String -> query = value } })
}
