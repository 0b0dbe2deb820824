/*
 * Lazy-list item that renders PremiumEmptyState and passes onCreateClick through as its only
 * argument.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class EmptyStateItem(
    private val onCreateClick: () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        PremiumEmptyState(onCreateClick)
    }
}
