package com.galtator.app.ui.screens.legalbriefs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.theme.GaltaTorColors

// Lets the user pick the addressed authority ("TEHRAN" or "COUNTY") as two side-by-side options.
@Composable
private fun RecipientSelector(
    selected: String,
    onSelect: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "ساختار مرجع مخاطب",
            color = GaltaTorColors.gold300,
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(9.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Only the exact strings "TEHRAN" and "COUNTY" mark an option as selected. Any other
            // value of selected leaves both cards unhighlighted.
            RecipientOption(
                title = "تهران",
                subtitle = "مجتمع قضایی",
                selected = selected == "TEHRAN",
                onClick = { onSelect("TEHRAN") },
                modifier = Modifier.weight(1f)
            )

            RecipientOption(
                title = "سایر شهرها",
                subtitle = "دادگستری شهرستان",
                selected = selected == "COUNTY",
                onClick = { onSelect("COUNTY") },
                modifier = Modifier.weight(1f)
            )
        }

        // This line only states the default. The selector never applies it, so the caller's
        // initial value must be "TEHRAN" for the footnote to hold.
        Text(
            text = "پیش\u200cفرض همه موضوعات: مجتمع قضایی تهران.",
            color = GaltaTorColors.textMuted,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 18.sp
        )
    }
}

/**
 * The caller passes in the modifier because Modifier.weight exists only in RowScope. Giving both
 * options weight(1f) splits the row width equally between them.
 */
@Composable
private fun RecipientOption(
    title: String,
    subtitle: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The 67.dp minimum keeps both cards the same height when their text fits. A subtitle that
    // wraps further can still make one card taller, since the row aligns them to the top.
    Surface(
        modifier = modifier
            .heightIn(min = 67.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(17.dp),
        color = if (selected) {
            GaltaTorColors.gold400.copy(alpha = 0.18f)
        } else {
            GaltaTorColors.navy950.copy(alpha = 0.56f)
        },
        border = BorderStroke(
            width = if (selected) 1.4.dp else 1.dp,
            color = if (selected) {
                GaltaTorColors.gold300
            } else {
                GaltaTorColors.borderSoft
            }
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(9.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = if (selected) GaltaTorColors.gold300 else GaltaTorColors.textPrimary,
                fontSize = 14.5.sp,
                fontWeight = FontWeight.Black
            )

            Text(
                text = subtitle,
                color = if (selected) GaltaTorColors.gold400 else GaltaTorColors.textMuted,
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
