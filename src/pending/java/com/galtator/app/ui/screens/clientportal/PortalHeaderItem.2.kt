package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class PortalHeaderItem(
    private val onBack: () -> Unit
) {
    /**
     * Renders PortalHeader as a lazy list item, forwarding onBack unchanged.
     */
    @Composable
    fun LazyItemScope.Content() {
        PortalHeader(onBack = onBack)
    }
}
