/*
 * Lets a lazy list place the hub's empty state as one of its items: invoke draws HubEmptyState
 * inside the item scope it receives.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object HubEmptyStateItem {
    /**
     * This lazy list item shows the hub's empty state and takes no item data.
     */
    @Composable
    fun invoke(scope: LazyItemScope) {
        HubEmptyState()
    }
}
