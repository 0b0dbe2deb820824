/*
 * Renders the client detail screen's compact header with a fixed title and passes the back action
 * straight through.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ClientDetailHeaderItem(
    private val onBack: () -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        ClientCompactHeader(title = "پرونده موکل", onBack = onBack)
    }
}
