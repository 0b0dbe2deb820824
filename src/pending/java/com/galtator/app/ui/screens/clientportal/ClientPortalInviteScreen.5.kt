package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.theme.GaltaTorColors

// A selectable card showing a client's name and phone number
// with a check or empty circle icon.
@Composable
fun ClientChoiceCard(
    client: LegalClientUi,
    checked: Boolean,
    onClick: () -> Unit
) {
    // One shape is shared by clip, background and border, so the fill, outline and ripple all
    // follow the same 16dp corners.
    val shape = RoundedCornerShape(16.dp)

    // Modifier order matters here: clip comes before background so the fill is rounded, and
    // clickable comes before padding so the whole card, padding included, takes the tap.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(
                if (checked) {
                    GaltaTorColors.accentTeal.copy(alpha = 0.20f)
                } else {
                    GaltaTorColors.glassSurface
                }
            )
            .border(
                width = 1.dp,
                color = if (checked) {
                    GaltaTorColors.accentTeal.copy(alpha = 0.65f)
                } else {
                    GaltaTorColors.borderSoft
                },
                shape = shape
            )
            .clickable(onClick = onClick)
            .padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = if (checked) Icons.Outlined.CheckCircle else Icons.Outlined.RadioButtonUnchecked,
                contentDescription = null,
                modifier = Modifier.size(23.dp),
                tint = if (checked) GaltaTorColors.accentTeal else GaltaTorColors.textMuted
            )

            Spacer(modifier = Modifier.width(9.dp))

            // The weight gives the text column all the width left after the 23dp icon and 9dp
            // spacer, and the End alignment with right-aligned text suits right-to-left Persian
            // names.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End
            ) {
                GaltaTorText(
                    text = client.displayName,
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Right
                )

                // Both the text and its color test isBlank, so an empty or whitespace-only number
                // always shows the placeholder in the warning color.
                GaltaTorText(
                    text = if (client.mobile.isBlank()) {
                        "شماره همراه ثبت نشده"
                    } else {
                        // Digits are converted first, so isolateLtr wraps the final displayed
                        // string.
                        isolateLtr(client.mobile.toPersianDigitsForPortal())
                    },
                    modifier = Modifier.fillMaxWidth(),
                    color = if (client.mobile.isBlank()) {
                        GaltaTorColors.warning
                    } else {
                        GaltaTorColors.accentTeal.copy(alpha = 0.92f)
                    },
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Right
                )
            }
        }
    }
}
