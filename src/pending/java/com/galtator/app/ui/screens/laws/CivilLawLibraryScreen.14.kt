package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import com.galtator.app.R
import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LawArticleStatus
import com.galtator.app.domain.laws.LawContentKind
import com.galtator.app.domain.laws.LawHistoryEventType

@Composable
private fun LawReader(
    lawTitle: String,
    article: LawArticle,
    articles: List<LawArticle>,
    isBookmarked: Boolean,
    historyNote: String?,
    textSize: Float,
    onBookmark: () -> Unit,
    onCopy: () -> Unit,
    onShare: () -> Unit,
    onNote: (String) -> Unit,
    onHistory: () -> Unit,
    onOpenRelated: (String) -> Unit,
    onBack: () -> Unit
) {
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    // When the article is missing from the list, the index is -1, so previous is null and next
    // resolves to the first article.
    val currentIndex = articles.indexOfFirst { it.articleKey == article.articleKey }
    val previous = articles.getOrNull(currentIndex - 1)
    val next = articles.getOrNull(currentIndex + 1)
    // UI-only disclosure state, reset whenever the selected article changes.
    var summaryOpen by rememberSaveable(article.articleKey) { mutableStateOf(false) }
    // Also keyed on historyNote, so the related sections start open whenever a note is present and
    // reset when the note changes.
    var relatedOpen by rememberSaveable(article.articleKey, historyNote) { mutableStateOf(historyNote != null) }
    var sourceOpen by rememberSaveable(article.articleKey) { mutableStateOf(false) }
    // An empty chapterPath joins to "", so the subtitle falls back to lawTitle alone.
    val chapterPath = article.chapterPath.joinToString(" ← ")
    LawFrame(
        title = article.title,
        subtitle = if (chapterPath.isBlank()) lawTitle else "$lawTitle · $chapterPath",
        onBack = onBack
    ) {
        item {
            LawHeaderCard(article, onBookmark, textSize, onCopy, onHistory, onShare, isBookmarked)
        }
        item {
            ReaderTextCard(
                text = article.articleText,
                textSize = textSize,
                onCopy = { clipboard.setText(AnnotatedString(article.articleText)); context.copyText(article.articleText) }
            )
        }
        // Blank historical text counts as absent, and it is only shown while the article is not
        // REPEALED or HISTORICAL.
        val historicalText = article.historicalText?.trim()?.takeIf { it.isNotBlank() && article.status !in setOf(LawArticleStatus.REPEALED, LawArticleStatus.HISTORICAL) }
        if (article.historyNotes.isNotEmpty() || historicalText != null) {
            item { ExpandableLawSection("تاریخچه ماده", true, summaryOpen, { summaryOpen = !summaryOpen }) {
                historicalText?.let { HistoryLine("متن تاریخی / قدیمی ماده", it) }
                // Null parts are dropped, so an event with only a title and a date shows "title —
                // year".
                article.historyNotes.forEach { HistoryLine(it.eventType.labelFa(), listOfNotNull(it.relatedDocumentTitle, it.date?.year?.toString(), it.description).joinToString(" — ")) }
                // The notice appears for any legal amendment event, or for REPEALED or HISTORICAL
                // status.
                if (article.historyNotes.any { it.eventType == LawHistoryEventType.LEGAL_AMENDMENT } || article.status in setOf(LawArticleStatus.REPEALED, LawArticleStatus.HISTORICAL)) LawNote("این ماده دستخوش تغییر تاریخی شده است. برای متن زنده به آخرین نسخه مراجعه کن.")
            } }
        }
        val related = article.relatedDocuments
        val unityVotes = related.filter { it.kind == LawContentKind.UNITY_VOTE }
        val otherDocuments = related.filter { it.kind != LawContentKind.UNITY_VOTE }
        if (unityVotes.isNotEmpty()) {
            // Both related sections share relatedOpen, so toggling either one toggles both; each
            // lists at most three documents.
            item { ExpandableLawSection("آرای اصراریه", historyNote != null && unityVotes.isNotEmpty(), relatedOpen, { relatedOpen = !relatedOpen }) {
                unityVotes.take(3).forEach { doc -> ReadOnlyRow(doc.title, "کامنت‌گذاری رسمی در فاز اول غیرفعال است", "باز کردن" to { onOpenRelated(doc.documentKey) }) }
            } }
        }
        if (otherDocuments.isNotEmpty()) {
            item { ExpandableLawSection("مباحث حقوقی مرتبط", historyNote != null, relatedOpen, { relatedOpen = !relatedOpen }) {
                otherDocuments.take(3).forEach { doc ->
                    ReadOnlyRow(doc.title, "نوع محتوا: ${doc.kind.label}")
                }
            } }
        }
        if (article.sources.isNotEmpty()) {
            item {
                ExpandableLawSection("منبع پایگاه", true, sourceOpen, toggle = { sourceOpen = !sourceOpen }) {
                    // Null source fields become empty strings, and a null platform shows the
                    // default label.
                    article.sources.forEach { SourceLine(SourceRef(it.sourcePlatform ?: "منبع", it.sourceForumUrl ?: "", it.timeLabel ?: "", it.excerpt ?: "")) }
                }
            }
        }
        item {
            ReadNavigationCard(
                previousTitle = previous?.title,
                nextTitle = next?.title,
                onPrevious = previous?.let { { onNote(it.articleKey) } },
                onNext = next?.let { { onNote(it.articleKey) } }
            )
        }
    }
}


@Composable
private fun LawBookmarks(lawTitle: String, articles: List<LawArticle>, onSelect: (LawArticle) -> Unit, onBack: () -> Unit) {
    LawFrame("مواد نشان‌شده", "$lawTitle · دسترسی سریع برای جلسه و تنظیم لایحه", onBack) {
        if (articles.isEmpty()) {
            item {
                EmptyState(
                    title = "هنوز ماده‌ای نشان‌شده نداری",
                    body = "در صفحه‌ی هر ماده، نشان‌گذار بزن تا این‌جا ذخیره شود.",
                    imageRes = R.drawable.ic_empty_state_law_office
                )
            }
        } else {
            // articleKey must be unique within the list, because lazy lists reject duplicate keys.
            items(articles, key = { it.articleKey }) { article ->
                SelectableRow(
                    title = "${article.articleNumber}. ${article.title}",
                    body = article.articleText.meaningPreview(120),
                    onClick = { onSelect(article) }
                )
            }
        }
    }
}
