/*
 * Three small text composables for the law library: a gold bullet before a line of secondary text,
 * a source row with a bold title over a muted name, detail and source-kind line, and a muted
 * empty-state message inside a QuietCard.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun Bullet(text: String) {
    // The bullet is its own text item so it keeps its gold colour.
    Row {
        GaltaTorText("• ", color = GaltaTorColors.gold400)
        GaltaTorText(text, color = GaltaTorColors.textSecondary, fontSize = 12.sp, lineHeight = 19.sp)
    }
}

@Composable
internal fun SourceRow(title: String, name: String, detail: String?, official: Boolean) {
    // For example, name "A", detail "B" and official true give "A · B · منبع رسمی"; with detail
    // null the line is "A · منبع رسمی".
    Column {
        GaltaTorText(title, color = GaltaTorColors.whiteSoft, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        // A null detail also drops its " · " separator, since orEmpty yields an empty segment;
        // official picks which source label ends the line.
        GaltaTorText("$name${detail?.let { " · $it" }.orEmpty()} · ${if (official) "منبع رسمی" else "منبع تکمیلی"}", color = GaltaTorColors.textMuted, fontSize = 10.sp)
    }
}

@Composable
internal fun EmptyText(text: String) {
    QuietCard {
        GaltaTorText(text, color = GaltaTorColors.textMuted, fontSize = 13.sp, lineHeight = 21.sp)
    }
}
