package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$DocumentsHubScreenKt$2` {
    /**
     * This lazy list item shows the search prompt state and takes no item data.
     */
    @Composable
    fun invoke(`$this$item`: LazyItemScope) {
        SearchPromptState()
    }
}
