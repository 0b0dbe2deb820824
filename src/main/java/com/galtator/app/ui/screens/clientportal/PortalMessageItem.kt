/*
 * Shows a portal message inside a lazy list item, dismissed through onClearMessage.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
private fun LazyItemScope.PortalMessageItem(message: String, onClearMessage: () -> Unit) {
    PortalMessageCard(message = message, onDismiss = onClearMessage)
}
