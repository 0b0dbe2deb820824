package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$DocumentsHubScreenKt$1` {
    /**
     * This lazy list item shows the hub's empty state and takes no item data.
     */
    @Composable
    fun invoke(`$this$item`: LazyItemScope) {
        HubEmptyState()
    }
}
