/*
 * Renders SearchPromptState as a lazy list item, taking the item scope as its argument.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object SearchPromptStateItem {
    @Composable
    fun invoke(scope: LazyItemScope) {
        SearchPromptState()
    }
}
