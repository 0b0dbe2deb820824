/*
 * Shows a portal message card as a lazy-list item. The clear callback is passed as the card's
 * dismiss handler, so dismissing the card clears the message.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class MessageCardItem(
    private val message: String,
    private val onClearMessage: () -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        PortalMessageCard(
            message = message,
            onDismiss = onClearMessage
        )
    }
}
