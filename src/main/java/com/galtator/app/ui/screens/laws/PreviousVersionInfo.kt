/*
 * Shows an article's earlier-version text under a teal label when that text is given, then one
 * Bullet for each history note.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal class PreviousVersionInfo(
    private val previousVersionText: String?,
    private val article: LawArticle,
) {

    @Composable
    fun ColumnScope.Content() {
        // When previousVersionText is null, both the label and the text are skipped, and only the
        // history notes render.
        previousVersionText?.let { text ->
            GaltaTorText("متن/نسخه پیشین", color = GaltaTorColors.accentTeal, fontSize = 12.sp, fontWeight = FontWeight.Black)
            GaltaTorText(text, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.textSecondary, fontSize = 12.sp, lineHeight = 21.sp)
            // The 4 dp gap separates the previous text from the notes and is left out when there
            // are no notes.
            if (article.historyNotes.isNotEmpty()) Spacer(Modifier.height(4.dp))
        }
        // An empty historyNotes list draws nothing; if previousVersionText is also null, the
        // content is empty.
        article.historyNotes.forEach { note -> Bullet(note) }
    }

}
