/*
 * Wraps CalendarTopBar as a lazy-list item, passing the back callback through unchanged.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal fun calendarTopBarItem(
    onBack: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    CalendarTopBar(onBack = onBack)
}
