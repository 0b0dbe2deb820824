package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.material.icons.outlined.NoteAdd
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.components.GaltaTorBackGlyph
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorDocumentBackupNotice
import com.galtator.app.ui.components.GaltaTorDocumentsBottomBar
import com.galtator.app.ui.components.GaltaTorMark
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens
import com.galtator.app.ui.viewmodel.CaseChoice
import com.galtator.app.ui.viewmodel.DocumentWithContext
import com.galtator.app.ui.viewmodel.DocumentsHubUiState
import com.galtator.app.ui.viewmodel.DocumentsHubViewModel

/** Office documents hub: desk actions, backup notice, search, type filter and the recent documents. */
@Composable
fun DocumentsHubRoute(
    viewModel: DocumentsHubViewModel,
    onBack: () -> Unit,
    onSearch: (query: String) -> Unit,
    onOpenCaseDocuments: (Long, Long) -> Unit,
    onOpenCases: () -> Unit,
    onOpenClients: () -> Unit,
    onUploadDocument: (Long) -> Unit,
    onOpenWorkspace: () -> Unit,
    onOpenHome: () -> Unit,
    onOpenBackup: () -> Unit,
    documentsBackedUp: Boolean,
) {
    val state = viewModel.state.collectAsState()
    // Set by the desk action that opened the picker: true means the picked case gets an upload.
    val pickerForUpload = remember { mutableStateOf(false) }
    val typeFilter = state.value.typeFilter
    val recent = state.value.recent.filter { typeFilter == null || it.document.type == typeFilter }

    GaltaTorBackground {
        Box(Modifier.fillMaxSize()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
                contentPadding = PaddingValues(
                    start = GaltaTorDocumentTokens.screenHorizontalPadding,
                    top = GaltaTorDocumentTokens.screenVerticalPadding,
                    end = GaltaTorDocumentTokens.screenHorizontalPadding,
                    bottom = GaltaTorDocumentTokens.screenVerticalPadding + GaltaTorDocumentTokens.bottomBarContentInset,
                ),
                verticalArrangement = Arrangement.spacedBy(GaltaTorDocumentTokens.sectionSpacing),
            ) {
                item { HubHeaderItem(onBack)(this) }
                item {
                    DocumentsOfficeDeskCard(
                        onOpenPicker = { pickerForUpload.value = false; viewModel.onShowCasePicker() },
                        onOpenUploadPicker = { pickerForUpload.value = true; viewModel.onShowCasePicker() },
                    )
                }
                item { GaltaTorDocumentBackupNotice(onOpenBackup = onOpenBackup, hidden = documentsBackedUp) }
                item {
                    BasicDocumentsSearchCard(
                        query = state.value.query,
                        onQueryChange = viewModel::onQueryChange,
                        onOpenSearch = { onSearch(state.value.query) },
                    )
                }
                item {
                    CategoryTabs(
                        selected = typeFilter,
                        countsByType = DocumentTypeGrouping(state.value.recent).eachCount(),
                        onSelect = viewModel::onTypeFilterChange,
                    )
                }
                item {
                    SectionHeaderRow(typeFilter?.titleFa ?: "اسناد اخیر دفتر", "مشاهده همه") { onSearch("") }
                }
                if (recent.isEmpty()) {
                    item { HubEmptyStateItem.invoke(this) }
                } else {
                    items(recent.size, key = { recent[it].document.id }) { index ->
                        DocumentItemContent(recent, onOpenCaseDocuments)(this, index)
                    }
                }
            }
            GaltaTorDocumentsBottomBar(
                modifier = Modifier.align(Alignment.BottomCenter),
                onCasesClick = onOpenCases,
                onAddClick = { pickerForUpload.value = true; viewModel.onShowCasePicker() },
                onMembersClick = onOpenWorkspace,
                onClientsClick = onOpenClients,
                onHomeClick = onOpenHome,
            )
        }
    }

    if (state.value.casePickerVisible) {
        CasePickerDialog(state.value, viewModel::onCasePickerQueryChange, viewModel::onDismissCasePicker) { choice ->
            viewModel.onDismissCasePicker()
            if (pickerForUpload.value) onUploadDocument(choice.id) else onOpenCaseDocuments(choice.id, 0L)
        }
    }
}

/** Title card with the brand mark and a back action, shared by the hub, search and upload screens. */
@Composable
internal fun SimpleHeader(title: String, subtitle: String, onBack: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(GaltaTorDocumentTokens.panelBackground)
            .border(BorderStroke(GaltaTorDocumentTokens.borderThin, GaltaTorColors.borderGold.copy(alpha = 0.42f)), RoundedCornerShape(24.dp))
            .padding(horizontal = 12.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        GaltaTorMark(size = GaltaTorDocumentTokens.HeaderMarkSize)
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            GaltaTorText(title, color = GaltaTorColors.gold300, fontSize = GaltaTorDocumentTokens.HeaderTitleSize, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
            Spacer(Modifier.height(2.dp))
            GaltaTorText(subtitle, color = GaltaTorColors.textSecondary, fontSize = GaltaTorDocumentTokens.HeaderSubtitleSize, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        }
        Box(
            Modifier.size(GaltaTorDocumentTokens.HeaderActionSize).clip(CircleShape).clickable(onClick = onBack),
            contentAlignment = Alignment.Center,
        ) { GaltaTorBackGlyph() }
    }
}

@Composable
internal fun HubHeader(onBack: () -> Unit) = SimpleHeader("بایگانی اسناد", "اسناد همه پرونده\u200cهای دفتر", onBack)

/** A bordered panel holding an icon over a centred message. */
@Composable
private fun HubMessage(icon: ImageVector, text: String) {
    Column(
        modifier = Modifier.fillMaxWidth().panel().padding(vertical = 24.dp, horizontal = GaltaTorDocumentTokens.cardPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(icon, contentDescription = null, tint = GaltaTorColors.gold400, modifier = Modifier.size(32.dp))
        Spacer(Modifier.height(10.dp))
        GaltaTorText(text, color = GaltaTorColors.textSecondary, fontSize = GaltaTorDocumentTokens.documentTitleSize, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
    }
}

@Composable
internal fun HubEmptyState() = HubMessage(Icons.Outlined.NoteAdd, "هنوز سندی در دفتر ثبت نشده است؛\nبا «بارگذاری سند» اولین سند را به یک پرونده پیوست کنید.")

@Composable
internal fun SearchPromptState() = HubMessage(Icons.Outlined.Search, "عنوان، شماره یا شرح سند، نام موکل یا شماره پرونده را جستجو کنید.")

private fun Modifier.panel(): Modifier = this
    .clip(RoundedCornerShape(GaltaTorDocumentTokens.cardRadius))
    .background(GaltaTorDocumentTokens.panelBackground)
    .border(BorderStroke(GaltaTorDocumentTokens.borderThin, GaltaTorDocumentTokens.panelBorder), RoundedCornerShape(GaltaTorDocumentTokens.cardRadius))

/** The office desk: open a case's documents, or upload a document to a case; both pick the case first. */
@Composable
private fun DocumentsOfficeDeskCard(onOpenPicker: () -> Unit, onOpenUploadPicker: () -> Unit) {
    Column(Modifier.fillMaxWidth().panel().padding(GaltaTorDocumentTokens.cardPadding), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        GaltaTorText("میز اسناد دفتر", color = GaltaTorColors.gold300, fontSize = GaltaTorDocumentTokens.documentTitleSize, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            GaltaTorSecondaryButton("اسناد یک پرونده", onOpenPicker, Modifier.weight(1f))
            GaltaTorPrimaryButton("بارگذاری سند", onOpenUploadPicker, Modifier.weight(1f))
        }
    }
}

/** The hub's search field; the button opens the search screen with the typed query. */
@Composable
private fun BasicDocumentsSearchCard(query: String, onQueryChange: (String) -> Unit, onOpenSearch: () -> Unit) {
    Column(Modifier.fillMaxWidth().panel().padding(GaltaTorDocumentTokens.cardPadding), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        GaltaTorTextField(value = query, onValueChange = onQueryChange, label = "جستجو در اسناد دفتر")
        GaltaTorPrimaryButton("جستجوی اسناد", onOpenSearch, Modifier.fillMaxWidth())
    }
}

@Composable
private fun SectionHeaderRow(title: String, actionLabel: String, onAction: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        GaltaTorText(title, Modifier.weight(1f), color = GaltaTorColors.whiteSoft, fontSize = GaltaTorDocumentTokens.documentTitleSize, fontWeight = FontWeight.Bold)
        GaltaTorTextButton(actionLabel, onAction)
    }
}

/** One document with the case and client it belongs to; a tap opens it. */
@Composable
internal fun DocumentContextRow(item: DocumentWithContext, onOpen: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .panel()
            .clickable(onClick = onOpen)
            .padding(horizontal = GaltaTorDocumentTokens.cardPadding, vertical = GaltaTorDocumentTokens.cardPaddingCompact),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FileBadge()
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                GaltaTorText(item.document.title, Modifier.weight(1f), color = GaltaTorColors.whiteSoft, fontSize = GaltaTorDocumentTokens.documentTitleSize, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Spacer(Modifier.width(8.dp))
                TypeChip(item.document.type)
            }
            Spacer(Modifier.height(4.dp))
            GaltaTorText(
                listOf(item.caseSubject, item.clientName, item.caseNumber).filter { it.isNotBlank() }.joinToString("  |  "),
                color = GaltaTorColors.textSecondary,
                fontSize = GaltaTorDocumentTokens.documentMetaSize,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/** One case of the picker: subject, client and numbers. */
@Composable
internal fun CaseChoiceRow(item: CaseChoice, onPick: (CaseChoice) -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable { onPick(item) }.padding(vertical = 10.dp, horizontal = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.FolderOpen, contentDescription = null, tint = GaltaTorColors.gold400)
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            GaltaTorText(item.subject, color = GaltaTorColors.whiteSoft, fontSize = GaltaTorDocumentTokens.caseFieldValueSize, fontWeight = FontWeight.Bold)
            GaltaTorText(
                listOf(item.clientName, item.branchName, item.caseNumber, item.archiveNumber).filter { it.isNotBlank() }.joinToString("  |  "),
                color = GaltaTorColors.textSecondary,
                fontSize = GaltaTorDocumentTokens.caseFieldLabelSize,
            )
        }
    }
}

/** Case picker: recent cases first, then every case matching the picker query. */
@Composable
private fun CasePickerDialog(
    state: DocumentsHubUiState,
    onQueryChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onPick: (CaseChoice) -> Unit,
) {
    val results = state.casePickerResults
    val recentCases = state.recentCases
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("انتخاب پرونده") },
        text = {
            Column {
                GaltaTorTextField(value = state.casePickerQuery, onValueChange = onQueryChange, label = "جستجوی پرونده")
                LazyColumn(Modifier.heightIn(max = 360.dp)) {
                    if (recentCases.isNotEmpty() && state.casePickerQuery.isBlank()) {
                        item { GaltaTorText("سوابق اخیر", color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold) }
                        items(recentCases.size, RecentCasePickerItemKey({ "recent-${it.id}" }, recentCases), RecentCasePickerContentType({ "case" }, recentCases), RecentCasePickerItemContent(recentCases, onPick))
                    }
                    if (results.isEmpty()) {
                        item(content = CasePickerEmptyMessage(state.casePickerQuery))
                    } else {
                        items(results.size, CasePickerItemKey({ it.id }, results), CasePickerContentType({ "case" }, results), CasePickerItemContent(results, onPick))
                    }
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("بستن") } },
    )
}
