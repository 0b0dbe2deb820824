/*
 * Reading queryState here makes the item recompose whenever the query changes, then passes it to
 * EmptySearchNote.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue

@Composable
internal fun LazyItemScope.EmptySearchItem(queryState: MutableState<String>) {
    val query by queryState
    EmptySearchNote(query)
}
