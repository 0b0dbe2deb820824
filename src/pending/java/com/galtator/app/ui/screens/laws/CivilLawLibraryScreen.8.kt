package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.History
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import com.galtator.app.domain.laws.UnityRuling

// Reader for a single unity ruling: header, actions, interpretation, case history and related articles.
@Composable
fun LawRulingReader(
    ruling: UnityRuling,
    articleQuickTerms: Map<String, String>,
    onOpenReference: (String, String) -> Unit,
    onBack: () -> Unit
) {
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    // Keyed by ruling id, so the case-history section starts collapsed again when another ruling
    // opens, yet keeps its state across configuration changes.
    var caseExpanded by rememberSaveable(ruling.id) { mutableStateOf(false) }
    LawFrame("رأی وحدت رویه ${ruling.number}", ruling.dateFa, onBack) {
        item { RulingHeaderCard(ruling) }
        item { RulingActionButtonsCard(ruling, clipboard, context) }
        // Null or blank text omits the card rather than rendering an empty one.
        ruling.interpretation?.takeIf { it.isNotBlank() }?.let { interpretation -> item { InterpretationCard(interpretation) } }
        ruling.caseHistory?.takeIf { it.isNotBlank() }?.let { caseHistory -> item { CaseHistoryCard(caseExpanded, caseHistory) { caseExpanded = !caseExpanded } } }
        if (ruling.relatedArticles.isNotEmpty()) {
            item { SectionCard(Icons.Rounded.History, "مواد مرتبط", "ارجاع‌های پایدار به قانون مدنی و آیین دادرسی") }
            // Lazy-list keys must be unique, so related articles must not repeat the same lawId
            // and articleKey pair.
            items(ruling.relatedArticles, key = { "${it.lawId}|${it.articleKey}" }) {
                RelatedArticleCard(it, articleQuickTerms, onOpenReference)
            }
        }
        item { RulingDisclaimer(ruling) }
    }
}
