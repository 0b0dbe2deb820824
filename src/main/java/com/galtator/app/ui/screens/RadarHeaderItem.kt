/*
 * Wraps the radar screen header as a lazy-list item and passes the back and home callbacks
 * unchanged to ReminderRadarHeader.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class RadarHeaderItem(
    private val onBack: () -> Unit,
    private val onHome: () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        ReminderRadarHeader(onBack, onHome)
    }
}
