package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LawArticleStatus
import com.galtator.app.domain.laws.LawContentKind
import com.galtator.app.domain.laws.LawDocument
import com.galtator.app.domain.laws.LawDocumentCoverage
import com.galtator.app.domain.laws.LawDocumentStatus
import com.galtator.app.domain.laws.LawSearchHit
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
private fun SearchResultCard(hit: LawSearchHit, query: String, article: LawArticle?, onClick: (LawSearchHit) -> Unit) {
    // Article layout needs both the ARTICLE kind and a non-blank articleKey; any other hit uses
    // the generic layout with subtitle and truncated snippet.
    val isArticle = hit.kind == LawContentKind.ARTICLE && !hit.articleKey.isNullOrBlank()
    val articleTitle = if (isArticle) {
        val number = query.takeIf { it.isNotBlank() }
        val base = article?.title ?: hit.title
        // The query is shown as the article number, e.g. title "X" and query "10" give "X · 10:";
        // a blank query gives "X:".
        if (number != null) "$base · $number:" else "$base:"
    } else {
        query.takeIf { it.isNotBlank() }?.let { "${hit.title} · $it" } ?: hit.title
    }
    Surface(Modifier.fillMaxWidth().clickable { onClick(hit) }, shape = RoundedCornerShape(16.dp), color = GaltaTorColors.navy850.copy(alpha = .78f), border = BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = .48f))) {
        Column(Modifier.padding(14.dp)) {
            GaltaTorText(articleTitle, color = GaltaTorColors.gold400, fontSize = 15.sp, fontWeight = FontWeight.Black)
            if (!isArticle && !hit.subtitle.isNullOrBlank()) { Spacer(Modifier.height(3.dp)); GaltaTorText(hit.subtitle, color = GaltaTorColors.textMuted, fontSize = 11.sp) }
            // The article body replaces the hit snippet only when the article is loaded. An
            // article hit with a null article shows hit.snippet through the untruncated branch
            // below.
            val snippet = if (isArticle && article != null) {
                articleBodyTextForDisplay(article)
            } else {
                hit.snippet
            }
            if (!snippet.isNullOrBlank()) {
                Spacer(Modifier.height(7.dp))
                if (isArticle) {
                    // The label appears only for repealed or historical articles whose
                    // historicalText is non-blank.
                    if (article != null && article.status in setOf(LawArticleStatus.REPEALED, LawArticleStatus.HISTORICAL)) {
                        article.historicalText?.takeIf(String::isNotBlank)?.let {
                            GaltaTorText("متن تاریخی ماده", color = GaltaTorColors.textMuted, fontSize = 10.5.sp, fontWeight = FontWeight.Bold)
                            Spacer(Modifier.height(3.dp))
                        }
                    }
                    GaltaTorText(snippet, color = GaltaTorColors.textSecondary, fontSize = 13.sp, lineHeight = 21.sp)
                } else {
                    // Non-article snippets are capped at four lines, while article text is shown
                    // in full.
                    GaltaTorText(snippet, color = GaltaTorColors.textSecondary, fontSize = 13.sp, lineHeight = 20.sp, maxLines = 4, overflow = TextOverflow.Ellipsis)
                }
            }
            if (isArticle && article != null && hasVisibleStatusNotice(article)) {
                Spacer(Modifier.height(9.dp))
                ArticleStatusNotice(article = article, compact = true)
            }
        }
    }
}

@Composable
private fun LawDocumentReader(subtitle: String, document: LawDocument, onBack: () -> Unit) {
    val clipboard = LocalClipboardManager.current; val context = LocalContext.current
    LawFrame(document.title, subtitle, onBack) {
        item { DocumentHero(document) }
        // The copy callback sets the clipboard before showing the confirmation toast.
        item { DocumentActions(document = document, onCopy = { clipboard.setText(AnnotatedString(it)); context.toast("متن سند کپی شد.") }) }
        item { DocumentTocCard(document = document) }
    }
}

/**
 * These `when` expressions name every enum value, so adding a status or coverage kind fails to
 * compile until it gets a label here.
 */
private fun documentStatusLabel(document: LawDocument): String = when(document.status) { LawDocumentStatus.CURRENT -> "جاری"; LawDocumentStatus.AMENDED -> "اصلاح‌شده"; LawDocumentStatus.REPEALED -> "لغوشده" }
private fun documentCoverageLabel(document: LawDocument): String = when(document.coverage) { LawDocumentCoverage.FULL_TEXT -> "متن کامل"; LawDocumentCoverage.DOCUMENTED_EXCERPT -> "گزیده مستند"; LawDocumentCoverage.METADATA_SOURCE -> "شناسنامه و منبع" }
