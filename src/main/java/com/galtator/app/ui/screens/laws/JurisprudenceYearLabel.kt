/*
 * Shows the current year filter in one row, with a calendar icon on the left and a down chevron on
 * the right. The row holds no state of its own; it only displays the yearFilter value it is given.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun JurisprudenceYearLabel(yearFilter: Int?) {
    // fillMaxSize makes the row take whatever box the caller gives it, so the caller sets the
    // height and width.
    Row(
        Modifier.fillMaxSize().padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Outlined.CalendarMonth, null, Modifier.size(18.dp), tint = GaltaTorColors.gold400)
        Spacer(Modifier.size(7.dp))
        // A null yearFilter shows the fixed word "همه" and a non-null year goes through
        // toFaDigits. weight(1f) gives the text all leftover width, which pushes the chevron to
        // the row's end, and maxLines = 1 keeps the row to a single line.
        GaltaTorText(
            yearFilter?.let { it.toFaDigits() } ?: "همه",
            Modifier.weight(1f),
            color = GaltaTorColors.whiteSoft,
            fontWeight = FontWeight.Black,
            fontSize = 13.5.sp,
            maxLines = 1
        )
        // This chevron always points down whatever the picker's state, unlike ExpandableInfoIcon,
        // which flips with open.
        Icon(Icons.Outlined.ExpandMore, null, Modifier.size(18.dp), tint = GaltaTorColors.textSecondary)
    }
}
