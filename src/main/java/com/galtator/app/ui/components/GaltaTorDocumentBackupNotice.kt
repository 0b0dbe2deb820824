/*
 * Shows a warning banner that urges the user to back up their documents, with a tappable chip that
 * calls onOpenBackup. One Row holds, in order, a warning icon, a text column that fills the
 * leftover width, and the action chip. The compact flag shrinks the vertical padding and icon size
 * and swaps the long explanation for a one-sentence version. The hidden flag skips rendering
 * entirely. The composable keeps no state, so the caller decides visibility and what the backup
 * action opens.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens

@Composable
fun GaltaTorDocumentBackupNotice(
    onOpenBackup: () -> Unit,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
    hidden: Boolean = false
) {
    // Returning early emits nothing, so no space is reserved and the caller's modifier is never
    // applied.
    if (hidden) return
    // The clip comes before the background so the tinted fill stays inside the rounded corners,
    // and the border reuses the same shape so the outline follows them. Padding is applied last,
    // inside the border: for example, 10dp vertically normally and 8dp when compact.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.categoryTileRadius))
            .background(GaltaTorColors.warning.copy(alpha = 0.1f))
            .border(
                BorderStroke(GaltaTorDocumentTokens.borderThin, GaltaTorColors.warning.copy(alpha = 0.45f)),
                RoundedCornerShape(GaltaTorDocumentTokens.categoryTileRadius)
            )
            .padding(horizontal = 10.dp, vertical = if (compact) 8.dp else 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content description is null because the text beside the icon already carries the
        // message. The icon is 20dp, or 18dp when compact.
        Icon(
            Icons.Outlined.WarningAmber,
            contentDescription = null,
            modifier = Modifier.size(if (compact) 18.dp else 20.dp),
            tint = GaltaTorColors.warning
        )
        Spacer(Modifier.width(8.dp))
        // A weight of 1f gives this column all the width left after the icon, both spacers and the
        // chip. Long text therefore wraps here instead of pushing the chip out of the row.
        Column(modifier = Modifier.weight(1f)) {
            // The title text and style are the same in both modes; only the text below it changes.
            GaltaTorText(
                "از اسناد پشتیبان بگیرید",
                fontSize = GaltaTorDocumentTokens.documentTitleSize,
                color = GaltaTorColors.warning,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
            // The full mode adds a 3dp gap and the longer explanation, while compact mode uses a
            // 2dp gap and the short sentence. Both share the same font size, colour, weight and
            // line height, so switching modes changes only length and spacing.
            if (!compact) {
                Spacer(Modifier.height(3.dp))
                GaltaTorText(
                    "برای محرمانگی، بکاپ عمومی اندروید برای کل Legal Plus خاموش است. بدون پشتیبان امن خود برنامه، حذف برنامه یا پاک‌کردن داده‌ها می‌تواند اطلاعات متنی و فایل اسناد را از بین ببرد. پیش از تعویض گوشی یا حذف، پشتیبان رمزگذاری‌شده را کامل کنید.",
                    fontSize = GaltaTorDocumentTokens.dateValueSize,
                    color = GaltaTorColors.textSecondary,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                    lineHeight = GaltaTorDocumentTokens.dateValueLineHeight
                )
            } else {
                Spacer(Modifier.height(2.dp))
                GaltaTorText(
                    "بکاپ عمومی اندروید خاموش است؛ پیش از حذف برنامه، پشتیبان امن بگیرید.",
                    fontSize = GaltaTorDocumentTokens.dateValueSize,
                    color = GaltaTorColors.textSecondary,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                    lineHeight = GaltaTorDocumentTokens.dateValueLineHeight
                )
            }
        }
        Spacer(Modifier.width(8.dp))
        // The chip is clipped before it is made clickable, so the press ripple stays inside the
        // rounded shape. Padding comes after clickable, so the whole padded area responds to taps
        // and each tap calls onOpenBackup.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(GaltaTorDocumentTokens.statusChipRadius))
                .background(GaltaTorColors.warning.copy(alpha = 0.2f))
                .clickable(onClick = onOpenBackup)
                .padding(horizontal = 10.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This icon stays 15dp in both modes, and a null description leaves the label to name
            // the action.
            Icon(
                Icons.Outlined.CloudUpload,
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = GaltaTorColors.warning
            )
            Spacer(Modifier.width(5.dp))
            // Limiting the label to one line keeps the chip short even when the weighted column
            // beside it wraps to several lines.
            GaltaTorText(
                "پشتیبان‌گیری",
                fontSize = GaltaTorDocumentTokens.statusChipSize,
                color = GaltaTorColors.warning,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
        }
    }
}
