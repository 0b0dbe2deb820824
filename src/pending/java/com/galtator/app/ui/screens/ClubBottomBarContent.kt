/*
 * Lays out the club screen's bottom navigation as one row of five icon-and-label entries, each
 * built by ClubNavItem. The class keeps no state of its own: it only holds four click callbacks
 * and hands each one to its matching entry when Content is composed.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Stars
import androidx.compose.material.icons.outlined.SupportAgent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class ClubBottomBarContent(
    private val onHome: () -> Unit,
    private val onCases: () -> Unit,
    private val onCalendar: () -> Unit,
    private val onMessages: () -> Unit
) {
    /**
     * This is declared on ColumnScope, so callers must invoke it inside a Column, although the
     * body uses nothing from that scope.
     */
    @Composable
    fun ColumnScope.Content() {
        // The row fills whatever size the caller gives it. SpaceBetween puts the first and last
        // entries at the edges and spreads the four gaps evenly between the five entries.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 7.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The trailing false leaves these four entries unselected, and clicking one just
            // invokes the callback passed to the constructor.
            ClubNavItem(Icons.Outlined.Home, "خانه", onHome, false)
            ClubNavItem(Icons.Outlined.FolderOpen, "پرونده‌ها", onCases, false)
            ClubNavItem(Icons.Outlined.CalendarMonth, "تقویم", onCalendar, false)
            ClubNavItem(Icons.Outlined.SupportAgent, "پیام‌ها", onMessages, false)
            // The club entry is the current screen, so it is selected and does nothing on click.
            ClubNavItem(Icons.Outlined.Stars, "باشگاه", {}, true)
        }
    }
}
