/*
 * A lazy-list item body that shows the given message in a MessageCard whose clear action calls
 * onClearMessage.
 */
package com.galtator.app.ui.screens.collaboration

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class MessageItem(
    private val message: String,
    private val onClearMessage: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        MessageCard(
            message = message,
            onClear = onClearMessage,
        )
    }

}
