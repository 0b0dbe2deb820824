/*
 * Draws a rounded two-button strip as a lazy-list item; both buttons read and write the
 * caller-owned agendaTab holder, so a tap updates that shared state and every reader of it
 * recomposes.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.theme.GaltaTorColors

// Switches between the day agenda (tab 0) and the month occasions (tab 1).
@Composable
internal fun LazyItemScope.LegalCalendarAgendaTabItem(agendaTab: MutableIntState) {
    // Clipping comes before background so the fill takes the rounded shape, and padding after
    // background insets the tabs 4dp inside the filled strip.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(GaltaTorColors.glassSurfaceStrong)
            .padding(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Selection is recomputed on each recomposition by comparing intValue with the tab index,
        // and weight(1f) on both tabs splits the row width equally.
        CalendarTab("برنامه روز", agendaTab.intValue == 0, Modifier.weight(1f)) { agendaTab.intValue = 0 }
        // Any intValue other than 0 or 1 leaves neither tab highlighted.
        CalendarTab("مناسبت‌های ماه", agendaTab.intValue == 1, Modifier.weight(1f)) { agendaTab.intValue = 1 }
    }
}
