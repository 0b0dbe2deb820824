package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NoteAdd
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalDocumentUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens
import com.galtator.app.ui.viewmodel.CaseDocumentsFilter
import com.galtator.app.ui.viewmodel.CaseDocumentsViewModel

// Shown when the document list is empty; the message depends on whether a search/filter is active.
@Composable
internal fun DocumentsEmptyState(isSearch: Boolean) {
    // Clip comes before background so the fill gets the rounded corners, and the border is given
    // the same shape so its outline follows them. Padding is applied last, so it insets the
    // content inside the filled, bordered area rather than outside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.cardRadius))
            .background(GaltaTorDocumentTokens.panelBackground)
            .border(BorderStroke(GaltaTorDocumentTokens.borderThin, GaltaTorDocumentTokens.panelBorder), RoundedCornerShape(GaltaTorDocumentTokens.cardRadius))
            .padding(horizontal = GaltaTorDocumentTokens.cardPadding, vertical = 28.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The Box centers the whole column, so the column's Top arrangement only stacks the icon,
        // spacer and text without adding gaps.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // The icon is purely decorative (null contentDescription) because the text below
            // carries the message. It switches together with that text on isSearch, so the two
            // always describe the same state.
            Icon(
                if (isSearch) Icons.Outlined.Search else Icons.Outlined.NoteAdd,
                contentDescription = null,
                tint = GaltaTorColors.gold400,
                modifier = Modifier.size(34.dp),
            )
            Spacer(Modifier.height(10.dp))
            // Only the non-search message has an explicit line break. TextAlign.Center centers
            // each line separately, and the fixed lineHeight keeps the two-line message spaced the
            // same as document titles.
            GaltaTorText(
                if (isSearch) "سندی با این عبارت یا دسته‌بندی یافت نشد."
                else "هنوز سندی برای این پرونده ثبت نشده است؛\nبا دکمه «بارگذاری سند جدید» اولین سند را اضافه کنید.",
                color = GaltaTorColors.textSecondary,
                fontSize = GaltaTorDocumentTokens.documentTitleSize,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = GaltaTorDocumentTokens.documentTitleLineHeight,
            )
        }
    }
}

/**
 * Each of these helpers returns a snapshot of the State at the moment of the call. When called
 * during composition, the read subscribes the caller to later changes.
 */
private fun currentQuery(state: State<String>): String = state.value

private fun currentDocuments(state: State<List<LegalDocumentUi>>): List<LegalDocumentUi> = state.value

private fun currentType(state: State<LegalDocumentType>): LegalDocumentType = state.value

private fun currentCounts(state: State<Map<LegalDocumentType, Int>>): Map<LegalDocumentType, Int> = state.value

private fun currentFilter(state: State<CaseDocumentsFilter>): CaseDocumentsFilter = state.value

/**
 * A null value is allowed and clears the stored Long. Writing the state notifies any composition
 * that read it.
 */
internal fun setLongState(state: MutableState<Long?>, value: Long?) {
    state.value = value
}

// Re-invokes the screen with the captured arguments.
@Composable
fun restartCaseDocumentsScreen(caseTitle: String, caseNumber: String, caseClient: String, caseCourt: String, caseStatus: String, caseOpened: String, caseUpdated: String, documents: List<LegalDocumentUi>, type: LegalDocumentType, counts: Map<LegalDocumentType, Int>, filter: CaseDocumentsFilter, onSearchChange: (String) -> Unit, onFilterChange: (CaseDocumentsFilter) -> Unit, onCategorySelect: (LegalDocumentType) -> Unit, onBack: () -> Unit, onNewDocument: () -> Unit, onUpload: () -> Unit, onExport: () -> Unit, onDocumentOpen: (LegalDocumentUi) -> Unit, onDocumentDelete: (LegalDocumentUi) -> Unit, onRetry: () -> Unit, onClearFilter: () -> Unit, onPrimary: () -> Unit, onSecondary: () -> Unit, onDock1: () -> Unit, onDock2: () -> Unit, isLoading: Boolean): Unit = CaseDocumentsScreen(caseTitle, caseNumber, caseClient, caseCourt, caseStatus, caseOpened, caseUpdated, documents, type, counts, filter, onSearchChange, onFilterChange, onCategorySelect, onBack, onNewDocument, onUpload, onExport, onDocumentOpen, onDocumentDelete, onRetry, onClearFilter, onPrimary, onSecondary, onDock1, onDock2, isLoading)

// Re-invokes the route with the captured arguments.
@Composable
fun restartCaseDocumentsRoute(model: CaseDocumentsViewModel, caseId: Long, searchQuery: String, onBack: () -> Unit, onNewDocument: () -> Unit, onUpload: () -> Unit, onFilterChange: (CaseDocumentsFilter) -> Unit, onSearchChange: (String) -> Unit, onRetry: () -> Unit, caseTitle: String, caseNumber: String, caseClient: String, caseCourt: String, caseStatus: String, onClearFilter: () -> Unit, onPrimary: () -> Unit, onSecondary: () -> Unit, onDock1: () -> Unit, onDock2: () -> Unit, onDock3: () -> Unit, isLoading: Boolean): Unit = CaseDocumentsRoute(model, caseId, searchQuery, onBack, onNewDocument, onUpload, onFilterChange, onSearchChange, onRetry, caseTitle, caseNumber, caseClient, caseCourt, caseStatus, onClearFilter, onPrimary, onSecondary, onDock1, onDock2, onDock3, isLoading)
