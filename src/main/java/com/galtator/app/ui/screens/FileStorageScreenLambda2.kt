/*
 * Builds a notice row: a gold outlined security icon, then a right-aligned Persian title and body.
 * The title reads "Protection of original documents". The body says the case's original documents
 * are never deleted automatically, and that cleanup happens only after the files are shown in
 * detail and the user confirms.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * The type is a composable ColumnScope extension, so it fits a slot that supplies a column
 * receiver, but its body emits only one Row.
 */
private val FileStorageScreenLambda2: @Composable (ColumnScope.() -> Unit) = {
    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // The icon is decorative, so contentDescription is null and accessibility services read
        // the adjacent text instead.
        Icon(
            imageVector = Icons.Outlined.Security,
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = GaltaTorColors.gold300,
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives this column all width left after the 16dp padding on each side, the
        // 30dp icon and the 12dp gap; for example, a 360dp row leaves 360-32-30-12 = 286dp.
        Column(horizontalAlignment = Alignment.End, modifier = Modifier.weight(1f)) {
            // Each text fills the column width and uses TextAlign.Right, so the Persian lines stay
            // flush against the right edge.
            GaltaTorText(text = "حفاظت از اصل اسناد", style = MaterialTheme.typography.titleMedium, color = GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right, modifier = Modifier.fillMaxWidth())
            GaltaTorText(text = "اصل اسناد پرونده هرگز به‌صورت خودکار حذف نمی‌شود. پاک‌سازی فقط پس از نمایش دقیق فایل‌ها و تأیید شما انجام خواهد شد.", style = MaterialTheme.typography.bodyMedium, color = GaltaTorColors.textSecondary, textAlign = TextAlign.Right, modifier = Modifier.fillMaxWidth())
        }
    }
}
