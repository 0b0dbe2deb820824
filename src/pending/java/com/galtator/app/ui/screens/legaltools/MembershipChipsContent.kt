/*
 * Shows two choice chips side by side that read and write one shared BarMembership state. Each
 * chip's selected flag is an equality test against that state, so a click writes that chip's value
 * and the next recomposition clears the other chip's highlight.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.legaltools.BarMembership

/** چیپ‌های مرجع صدور پروانه */
internal class MembershipChipsContent(
    private val membership: MutableState<BarMembership>
) {
    /**
     * چیپ کانون وکلا و مرکز وکلا.
     */
    @Composable
    fun Content() {
        // Full width plus equal weights on both chips splits the row evenly, with 9 dp between
        // them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(9.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Tapping the chip that is already selected writes the same value again; nothing here
            // lets the user clear the choice.
            ToolChoiceChip(
                label = "کانون وکلا",
                selected = membership.value == BarMembership.BAR_ASSOCIATION,
                onClick = { membership.value = BarMembership.BAR_ASSOCIATION },
                modifier = Modifier.weight(1f),
                detail = "تمبر + صندوق + کانون"
            )
            ToolChoiceChip(
                label = "مرکز وکلا",
                selected = membership.value == BarMembership.JUDICIARY_CENTER,
                onClick = { membership.value = BarMembership.JUDICIARY_CENTER },
                modifier = Modifier.weight(1f),
                detail = "فقط تمبر"
            )
        }
    }
}
