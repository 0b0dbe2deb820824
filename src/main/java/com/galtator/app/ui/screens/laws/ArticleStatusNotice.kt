/*
 * Turns a law article's status and history notes into a short label, an optional reason sentence
 * and a colour, then shows them as a notice or appends them to copied text. articleStatusLabel
 * searches the joined, cleaned notes from statusNotes for keywords that refine the REPEALED and
 * AMENDED labels. articleStatusReason prefers the first non-blank note and otherwise builds a
 * sentence from the status and statusDateFa. Compact notices take a theme-aware colour, and
 * non-compact ones take the fixed reader palette. Both ArticleStatusNotice and articleTextForCopy
 * first call hasVisibleStatusNotice and add nothing when it is false.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LawArticleStatus
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Notes are trimmed, blanks dropped and duplicates kept once, in first-seen order.
 */
private fun statusNotes(article: LawArticle): String = article.historyNotes
    .map { it.trim() }
    .filter { it.isNotBlank() }
    .distinct()
    .joinToString(" ")

/**
 * The when is an exhaustive expression over LawArticleStatus with no else, so a new status fails
 * to compile until it gets a branch here.
 */
internal fun articleStatusLabel(article: LawArticle): String {
    // Keywords are searched across all notes joined, so a keyword in any single note refines the
    // label.
    val notes = statusNotes(article)
    return when (article.status) {
        // Keywords are checked in order, so a note containing both the first and second keyword
        // gets the first label.
        LawArticleStatus.REPEALED -> when {
            // contains is a plain substring match, so a keyword embedded in a longer word also
            // matches.
            notes.contains("ابطال") -> "ابطال‌شده"
            notes.contains("نسخ") -> "نسخ‌شده"
            else -> "حذف‌شده"
        }
        LawArticleStatus.AMENDED -> when {
            // The combined check must stay ahead of the single-keyword branch, or it would never
            // match.
            notes.contains("الحاق") && notes.contains("اصلاح") -> "اصلاحی / الحاقی"
            notes.contains("الحاق") -> "الحاقی"
            else -> "اصلاحی"
        }
        // ADDED always gets the same label as the single-keyword AMENDED case, whatever its notes
        // say.
        LawArticleStatus.ADDED -> "الحاقی"
        LawArticleStatus.HISTORICAL -> "تاریخی"
        LawArticleStatus.NUMBERING_GAP -> "شماره تخصیص‌نیافته"
        LawArticleStatus.UNVERIFIED -> "تأییدنشده"
        LawArticleStatus.CURRENT -> "جاری"
    }
}

/**
 * Only the first non-blank note is used. It overrides the generated text for every status, and
 * then the date is never shown.
 */
private fun articleStatusReason(article: LawArticle): String {
    // Unlike statusNotes, this neither joins nor removes duplicates. For example, notes ["", "  A
    // ", "B"] give "A", and "B" is ignored.
    val explicitNote = article.historyNotes
        .firstOrNull { it.isNotBlank() }
        ?.trim()
        .orEmpty()
    if (explicitNote.isNotBlank()) return explicitNote

    // A null statusDateFa drops the whole date phrase, including its leading space, so the
    // sentence reads correctly either way.
    val date = article.statusDateFa?.let { " در تاریخ $it" }.orEmpty()
    return when (article.status) {
        LawArticleStatus.REPEALED -> "این ماده$date حذف یا نسخ شده است."
        LawArticleStatus.AMENDED -> "این ماده$date اصلاح شده است."
        LawArticleStatus.ADDED -> "این ماده$date به قانون الحاق شده است."
        LawArticleStatus.HISTORICAL -> "این رکورد صرفاً برای سابقه تاریخی نگهداری می‌شود."
        // These statuses return an empty reason. The notice and the copy text both treat it as no
        // reason and omit it.
        LawArticleStatus.CURRENT,
        LawArticleStatus.NUMBERING_GAP,
        LawArticleStatus.UNVERIFIED -> ""
    }
}

@Composable
internal fun articleStatusColor(article: LawArticle): Color {
    val light = GaltaTorColors.isLightTheme
    return when {
        // The dark theme reuses the reader palette, so dark-mode compact notices match non-compact
        // ones.
        !light -> articleStatusReaderColor(article)
        article.status == LawArticleStatus.REPEALED -> GaltaTorColors.Error
        article.status == LawArticleStatus.ADDED -> GaltaTorColors.Success
        // The combined amended label is the only label containing "/", so this picks the colour
        // for articles whose notes mention both amendment keywords.
        article.status == LawArticleStatus.AMENDED && articleStatusLabel(article).contains("/") -> GaltaTorColors.AccentViolet
        // This must follow the combined-label check, or every amended article would get
        // AccentInfo.
        article.status == LawArticleStatus.AMENDED -> GaltaTorColors.AccentInfo
        // CURRENT, NUMBERING_GAP and UNVERIFIED all fall through to the Gold400 default.
        article.status == LawArticleStatus.HISTORICAL -> GaltaTorColors.Warning
        else -> GaltaTorColors.Gold400
    }
}

/**
 * Uses fixed ARGB colours whatever the theme. The AMENDED check calls articleStatusLabel again, so
 * the notes are joined and searched once more on every lookup.
 */
private fun articleStatusReaderColor(article: LawArticle): Color = when {
    article.status == LawArticleStatus.REPEALED -> Color(0xFFFF8A80)
    article.status == LawArticleStatus.ADDED -> Color(0xFF69F0AE)
    // Same "/" test as the light palette, so both palettes tell the combined amended label apart.
    article.status == LawArticleStatus.AMENDED && articleStatusLabel(article).contains("/") -> Color(0xFFD0B4FF)
    article.status == LawArticleStatus.AMENDED -> Color(0xFF91C4FF)
    article.status == LawArticleStatus.HISTORICAL -> Color(0xFFFFD180)
    else -> Color(0xFFF1C96E)
}

// In compact mode the notice uses fixed small sizes and the theme-aware status colour.
@Composable
internal fun ArticleStatusNotice(
    article: LawArticle,
    appSize: Float = 18f,
    compact: Boolean = false,
) {
    // Returns before emitting anything, so an article without a visible notice takes up no space.
    if (!hasVisibleStatusNotice(article)) return

    // Non-compact notices always use the reader palette, whatever the theme.
    val color = if (compact) articleStatusColor(article) else articleStatusReaderColor(article)
    // appSize is clamped to 17..23 first. At 18 the label is 17sp, the reason 15sp and the line
    // height 26.1sp. At 30 it clamps to 23, giving 22sp, 20sp and 33.35sp.
    val labelFontSize = if (compact) 13.sp else (appSize.coerceIn(17f, 23f) - 1f).sp
    // In compact mode all three sizes are fixed, and appSize has no effect.
    val reasonFontSize = if (compact) 11.5.sp else (appSize.coerceIn(17f, 23f) - 3f).coerceAtLeast(14f).sp
    val reasonLineHeight = if (compact) 18.sp else (appSize.coerceIn(17f, 23f) * 1.45f).sp
    // Start alignment follows the layout direction, unlike the TextAlign.Right used in other
    // screens.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        GaltaTorText(
            text = articleStatusLabel(article),
            color = color,
            fontSize = labelFontSize,
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Start,
            modifier = Modifier.fillMaxWidth(),
        )
        // Computed after the label is emitted. An empty result, such as for CURRENT with no notes,
        // leaves only the label.
        val reason = articleStatusReason(article)
        // The spacer appears only with a reason, so a lone label has no trailing gap.
        if (reason.isNotBlank()) {
            Spacer(modifier = Modifier.height(if (compact) 2.dp else 4.dp))
            // The reason is wrapped in parentheses, matching the format articleTextForCopy
            // appends.
            GaltaTorText(
                text = "($reason)",
                color = color,
                fontSize = reasonFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                lineHeight = reasonLineHeight,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Builds plain text for copying. For example, body "B", label "L" and reason "R" give "B\n\nL
 * (R)".
 */
internal fun articleTextForCopy(article: LawArticle): String {
    val body = articleBodyTextForDisplay(article)
    // If the display body is blank, the copy falls back to the raw article text.
    if (!hasVisibleStatusNotice(article)) return body.ifBlank { article.text }
    // Computed once up front, then used after the body is appended.
    val reason = articleStatusReason(article)
    return buildString {
        // With a blank body the result is only the label and reason, with no leading blank lines.
        if (body.isNotBlank()) {
            // Only REPEALED and HISTORICAL articles can get the historical-text heading. Other
            // statuses copy the body without one.
            if (article.status in setOf(LawArticleStatus.REPEALED, LawArticleStatus.HISTORICAL)) {
                // The heading is added only when historical text exists for a repealed or
                // historical article.
                if (!article.historicalText.isNullOrBlank()) append("متن تاریخی ماده:\n")
            }
            append(body)
            append("\n\n")
        }
        // The label is always appended, even when the reason is empty, so a visible notice never
        // yields a copy without its status.
        append(articleStatusLabel(article))
        if (reason.isNotBlank()) append(" ($reason)")
    }
}
