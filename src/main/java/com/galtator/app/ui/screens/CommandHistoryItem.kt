/*
 * Draws the history entry as one lazy list entry, forwarding the history callback unchanged.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class CommandHistoryItem(private val onHistoryClick: () -> Unit) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        ReminderHistoryEntry(onHistoryClick)
    }
}
