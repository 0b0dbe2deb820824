/*
 * Renders a fixed, right-aligned block of version details for the app menu: a bold heading, the
 * version number, a build-date line and the package identifier, stacked in one full-width column.
 * Every value is a hard-coded literal, so each must be edited here by hand when it changes.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun AppMenuVersionContent() {
    // Each text also fills the width and sets TextAlign.Right, so every line stays flush right
    // whatever the column's horizontal alignment resolves to; 8.dp spacing separates the four
    // lines.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.End) {
        GaltaTorText("نسخه برنامه", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.Gold300, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right, style = MaterialTheme.typography.titleMedium)
        GaltaTorText("1.0.8", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.TextPrimary, textAlign = TextAlign.Right, style = MaterialTheme.typography.bodyLarge)
        GaltaTorText("تاریخ ساخت و ایجاد: ۱۴۰۵/۰۴/۱۹", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.Gold300, textAlign = TextAlign.Right, style = MaterialTheme.typography.bodyMedium)
        GaltaTorText("شناسه بسته: com.galtator.app", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.TextSecondary, textAlign = TextAlign.Right, style = MaterialTheme.typography.bodySmall)
    }
}
