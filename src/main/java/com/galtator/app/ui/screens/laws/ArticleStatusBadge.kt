/*
 * Shared Compose pieces and text rules for showing a law article. There is a bordered card
 * container, a muted verification strip and a pill badge whose look depends on whether the article
 * is citable. Two plain functions decide whether a status notice is shown and which body text is
 * displayed. For repealed articles, a body that only restates the repeal is hidden.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LawArticleStatus
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * When highlighted is true, the border changes from the soft border to a translucent gold one. The
 * background stays the same either way.
 */
@Composable
internal fun QuietCard(highlighted: Boolean = false, content: @Composable ColumnScope.() -> Unit) {
    Surface(
        shape = RoundedCornerShape(18.dp),
        color = GaltaTorColors.navy850.copy(alpha = .67f),
        border = BorderStroke(1.dp, if (highlighted) GaltaTorColors.borderGold.copy(alpha = .48f) else GaltaTorColors.borderSoft)
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, content = content)
    }
}

@Composable
private fun VerificationStrip(text: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(GaltaTorColors.navy900.copy(alpha = .75f), RoundedCornerShape(12.dp))
            .border(1.dp, GaltaTorColors.borderSoft, RoundedCornerShape(12.dp))
            .padding(11.dp)
    ) {
        GaltaTorText(text, color = GaltaTorColors.textMuted, fontSize = 11.sp, lineHeight = 18.sp)
    }
}

@Composable
internal fun StatusBadge(article: LawArticle) {
    val color = articleStatusColor(article)
    Surface(
        shape = RoundedCornerShape(50),
        color = if (article.citable) color.copy(alpha = .12f) else GaltaTorColors.navy850,
        border = BorderStroke(1.dp, if (article.citable) color.copy(alpha = .62f) else GaltaTorColors.borderSoft)
    ) {
        // Non-citable articles get neutral colours and a fixed Persian label in place of the
        // status label and date.
        val text = if (article.citable) {
            // The date is appended after a middle dot only when statusDateFa is non-null. For a
            // label L and a date D, the badge reads "L · D".
            articleStatusLabel(article) + (article.statusDateFa?.let { " · $it" }.orEmpty())
        } else {
            "در انتظار تکمیل ممیزی"
        }
        GaltaTorText(
            text = text,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
            color = if (article.citable) color else GaltaTorColors.textMuted,
            fontSize = 11.sp,
            fontWeight = FontWeight.Black
        )
    }
}

/**
 * A citable REPEALED article returns true. A non-citable article returns false whatever its
 * status.
 */
internal fun hasVisibleStatusNotice(article: LawArticle): Boolean {
    return article.citable && article.status !in setOf(
        LawArticleStatus.CURRENT,
        LawArticleStatus.UNVERIFIED,
        LawArticleStatus.NUMBERING_GAP
    )
}

// True when a repealed article's text is only a repeal notice (or repeats one of its history notes).
private fun isStatusOnlyPlaceholderText(article: LawArticle): Boolean {
    if (article.status != LawArticleStatus.REPEALED) return false
    // Arabic yeh and kaf are mapped to their Persian forms and whitespace runs are collapsed. This
    // lets text typed either way match.
    val normalized = article.text.replace('\u064A', '\u06CC').replace('\u0643', '\u06A9')
        .replace(Regex("\\s+"), " ").trim()
    if (normalized.isBlank()) return true
    // A repealed article whose text has none of these repeal keywords keeps its text as real
    // content.
    val looksLikeRepealText = normalized.contains(Regex("(حذف|نسخ|منسوخ|ابطال|باطل|خلاف موازین شرع)"))
    if (!looksLikeRepealText) return false
    // Text opening with either phrase is treated as a notice without checking the history notes.
    if (normalized.startsWith("به موجب") || normalized.startsWith("این ماده")) return true
    // Both sides have this punctuation replaced by spaces. Equality, or containment in either
    // direction, then counts as the text repeating a history note.
    val normalizedForCompare = normalized.replace(Regex("[،,:؛;()–—.]"), " ").replace(Regex("\\s+"), " ").trim()
    return article.historyNotes.any { history ->
        val normalizedHistory = history.replace('\u064A', '\u06CC').replace('\u0643', '\u06A9')
            .replace(Regex("[،,:؛;()–—.]"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
        normalizedHistory == normalizedForCompare || normalizedHistory.contains(normalizedForCompare) || normalizedForCompare.contains(normalizedHistory)
    }
}

internal fun articleBodyTextForDisplay(article: LawArticle): String {
    // Only REPEALED and HISTORICAL use non-blank trimmed historicalText first. If none exists and
    // the text is only a placeholder, the result is "". Other statuses always return the trimmed
    // text, because the placeholder check is false for anything not REPEALED.
    return when (article.status) {
        LawArticleStatus.REPEALED,
        LawArticleStatus.HISTORICAL -> article.historicalText?.trim()?.takeIf { it.isNotBlank() }
            ?: article.text.trim().takeUnless { isStatusOnlyPlaceholderText(article) }
            .orEmpty()
        else -> article.text.trim().takeUnless { isStatusOnlyPlaceholderText(article) }.orEmpty()
    }
}
