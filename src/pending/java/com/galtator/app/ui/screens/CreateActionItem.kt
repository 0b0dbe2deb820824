/*
 * Lazy-list item that shows the create-action card and passes onCreateClick through to
 * TodayCreateActionCard instead of calling it here.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class CreateActionItem(
    private val onCreateClick: () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        TodayCreateActionCard(onCreateClick)
    }
}
