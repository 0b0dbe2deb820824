/*
 * Builds the case documents screen in Jetpack Compose. CaseDocumentsRoute starts loading for the
 * given case id, collects five view model state flows and passes them, with navigation callbacks,
 * to the stateless CaseDocumentsScreen, which sends every user edit back through the view model's
 * change handlers. The screen lays out one LazyColumn of header, case context card, action
 * buttons, backup notice, search and filter controls, category tabs and either document rows or an
 * empty state, with a bottom dock drawn over it. Only two values live in the screen itself:
 * whether the filter panel is open and which document is waiting for delete confirmation.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.galtator.app.ui.viewmodel.CaseDocumentsViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorDocumentBackupNotice
import com.galtator.app.ui.components.GaltaTorDestructiveConfirmButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalDocumentUi
import com.galtator.app.ui.theme.GaltaTorDocumentTokens
import com.galtator.app.ui.viewmodel.CaseDocumentsFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.components.GaltaTorBackGlyph
import com.galtator.app.ui.theme.GaltaTorColors
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Brush
import com.galtator.app.ui.components.GaltaTorMark
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.icons.outlined.FilterList
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.NoteAdd
import androidx.compose.runtime.State

/**
 * Connects CaseDocumentsViewModel to the screen. Everything except the view model state comes from
 * the caller. The optional callbacks default to no-ops and the text fields to empty strings, so a
 * caller that passes nothing for caseStatus gets no flagged status line in the context card.
 */
@Composable
fun CaseDocumentsRoute(
    viewModel: CaseDocumentsViewModel,
    caseId: Long,
    caseNumber: String,
    onBack: () -> Unit,
    onUpload: () -> Unit,
    onClientPortalInvite: () -> Unit,
    onCaseDetail: (Long) -> Unit,
    onDeleteDocument: (Long) -> Unit,
    onDocumentsHub: () -> Unit = {},
    clientName: String = "",
    caseTitle: String = "",
    caseBranch: String = "",
    caseArchive: String = "",
    caseStatus: String = "",
    onEdit: () -> Unit = {},
    onCaseFileDashboard: () -> Unit = {},
    onWorkspaceCollaboration: () -> Unit = {},
    onClients: () -> Unit = {},
    onHome: () -> Unit = {},
    onCloudBackup: () -> Unit = {},
    documentsBackedUp: Boolean = false,
) {
    // Keyed on caseId, this block runs on first composition and runs again only when a different
    // caseId arrives, which cancels the earlier run. Recompositions with the same id do not call
    // loadCase again.
    LaunchedEffect(caseId) {
        viewModel.loadCase(caseId)
    }

    // collectAsState with no initial value reads each flow's current value, so these are
    // StateFlows and the first frame already has a value for all five. Each later emission
    // recomposes this route and passes the new value on to the screen.
    val query by viewModel.query.collectAsState()
    val visibleDocuments by viewModel.visibleDocuments.collectAsState()
    val typeFilter by viewModel.typeFilter.collectAsState()
    val countsByType by viewModel.countsByType.collectAsState()
    // In the call below, caseStatus fills lastStatusNote, which becomes the flagged line of the
    // context card. onDocumentsHub through onHome fill onExtraAction1 through onExtraAction5 in
    // that order, and onCloudBackup fills onOpenBackup.
    val advancedFilter by viewModel.advancedFilter.collectAsState()

    // Arguments are positional, so their order must match the CaseDocumentsScreen signature
    // exactly. Many are () -> Unit, so swapping two still compiles but wires the wrong action;
    // onEdit sits between onBack and onUpload.
    CaseDocumentsScreen(
        clientName,
        caseTitle,
        caseBranch,
        caseNumber,
        caseArchive,
        caseStatus,
        query,
        visibleDocuments,
        typeFilter,
        countsByType,
        advancedFilter,
        viewModel::onQueryChange,
        viewModel::onTypeFilterChange,
        viewModel::onAdvancedFilterChange,
        onBack,
        onEdit,
        onUpload,
        onClientPortalInvite,
        onCaseDetail,
        onDeleteDocument,
        onDocumentsHub,
        onCaseFileDashboard,
        onWorkspaceCollaboration,
        onClients,
        onHome,
        onCloudBackup,
        documentsBackedUp,
    )
}

/**
 * Maps each decimal digit of the number to the character at the same index in the digit string and
 * leaves every other character unchanged, such as a leading minus sign. For 12, '1' - '0' gives
 * index 1 and '2' - '0' gives index 2, and the two looked-up characters are joined into a
 * two-character string. Used for the counts in the filter button and the category tabs.
 */
private fun Int.toPersianDigits(): String {
    // The subtraction runs only inside the range check, so the index is always 0..9 and the lookup
    // stays in bounds. Both branches yield a Char, and joinToString with an empty separator turns
    // the list back into one string.
    return toString().map { ch ->
        if (ch in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[ch - '0'] else ch
    }.joinToString("")
}

/**
 * Stateless apart from two saveable UI values. All data comes in as parameters and every user
 * action goes out through a callback, so the caller must feed back the new query, type and filter
 * before the controls show a change. A null type means the "all documents" tab is selected.
 */
@Composable
fun CaseDocumentsScreen(
    clientName: String,
    caseSubject: String,
    branchName: String,
    caseNumberLabel: String,
    archiveNumber: String,
    lastStatusNote: String,
    query: String,
    documents: List<LegalDocumentUi>,
    type: LegalDocumentType?,
    countsByType: Map<LegalDocumentType, Int>,
    advancedFilter: CaseDocumentsFilter,
    onQueryChange: (String) -> Unit,
    onTypeFilterChange: (LegalDocumentType?) -> Unit,
    onAdvancedFilterChange: (CaseDocumentsFilter) -> Unit,
    onBack: () -> Unit,
    onEditCase: () -> Unit,
    onCreateDocument: () -> Unit,
    onRequestDocuments: () -> Unit,
    onOpenDocument: (Long) -> Unit,
    onDeleteDocument: (Long) -> Unit,
    onExtraAction1: () -> Unit = {},
    onExtraAction2: () -> Unit = {},
    onExtraAction3: () -> Unit = {},
    onExtraAction4: () -> Unit = {},
    onExtraAction5: () -> Unit = {},
    onOpenBackup: () -> Unit = {},
    documentsBackedUp: Boolean = false
) {
    // Toggled by the filter button. rememberSaveable keeps it across configuration changes and
    // saved-state restoration, so an open filter panel is still open after rotation.
    var isAdvancedFilterVisible by rememberSaveable { mutableStateOf(false) }
    // Holds the id of the document whose delete icon was tapped and is non-null while the
    // confirmation dialog is open. It is saved like the panel flag, so the dialog comes back after
    // recreation.
    var pendingDeleteDocumentId by rememberSaveable { mutableStateOf<Long?>(null) }

    GaltaTorBackground {
        // The Box stacks the dock over the list. Because the dock is composed after the
        // LazyColumn, it draws on top and receives touches where the two overlap.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Status and navigation bar insets apply to the whole list. The bottom content padding
            // adds bottomBarContentInset to the normal vertical padding so the last row can scroll
            // clear of the overlaid dock instead of ending under it.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding(),
                contentPadding = PaddingValues(
                    start = GaltaTorDocumentTokens.screenHorizontalPadding,
                    top = GaltaTorDocumentTokens.screenVerticalPadding,
                    end = GaltaTorDocumentTokens.screenHorizontalPadding,
                    bottom = GaltaTorDocumentTokens.screenVerticalPadding + GaltaTorDocumentTokens.bottomBarContentInset
                ),
                verticalArrangement = Arrangement.spacedBy(GaltaTorDocumentTokens.sectionSpacing)
            ) {
                // Each section is a separate lazy item, so sections that are off screen are not
                // composed.
                item { DocumentsHeader(onBack = onBack) }
                item {
                    // lastStatusNote is passed as courtName, and CaseContextCard shows it as the
                    // flagged line only when it is not blank. The card's edit action calls
                    // onEditCase.
                    CaseContextCard(
                        clientName = clientName,
                        caseSubject = caseSubject,
                        branchNumber = branchName,
                        caseNumber = caseNumberLabel,
                        archiveNumber = archiveNumber,
                        courtName = lastStatusNote,
                        onEdit = onEditCase
                    )
                }
                item {
                    // These two buttons trigger the same callbacks as the matching dock buttons,
                    // onCreateDocument and onRequestDocuments.
                    CaseDocumentPrimaryActions(
                        onAddDocument = onCreateDocument,
                        onClientDocuments = onRequestDocuments
                    )
                }
                item {
                    // hidden is documentsBackedUp, so the notice disappears once the caller
                    // reports the documents as backed up. Tapping it goes to onOpenBackup.
                    GaltaTorDocumentBackupNotice(
                        onOpenBackup = onOpenBackup,
                        hidden = documentsBackedUp
                    )
                }
                item {
                    // highlighted mirrors the panel flag, so the button border turns gold while
                    // the panel is open even when no filter is applied. The click only flips the
                    // local flag and does not change the filter.
                    SearchAndFilterRow(
                        query = query,
                        onQueryChange = onQueryChange,
                        filter = advancedFilter,
                        highlighted = isAdvancedFilterVisible,
                        onFilterClick = { isAdvancedFilterVisible = !isAdvancedFilterVisible }
                    )
                }
                // The panel is a separate item that exists only while the flag is on. Closing it
                // hides the chips but leaves advancedFilter unchanged, so any applied filters keep
                // narrowing the list.
                if (isAdvancedFilterVisible) {
                    item {
                        DocumentFilterPanel(
                            filter = advancedFilter,
                            onFilterChange = onAdvancedFilterChange
                        )
                    }
                }
                item {
                    // Selecting a tab only calls onTypeFilterChange. The highlighted tab changes
                    // when the new type comes back through the type parameter.
                    CategoryTabs(
                        selected = type,
                        countsByType = countsByType,
                        onSelect = onTypeFilterChange
                    )
                }
                // Emptiness is judged on the already filtered list, so an empty result can mean
                // either no documents at all or none that match.
                if (documents.isEmpty()) {
                    item {
                        // isSearch is true when any narrowing is in effect: a query that is not
                        // blank, a selected type, or a filter other than None. A query of only
                        // spaces, with no type and the None filter, gives false and the "no
                        // documents yet" message.
                        DocumentsEmptyState(
                            isSearch = query.isNotBlank() || type != null || advancedFilter != CaseDocumentsFilter.None
                        )
                    }
                } else {
                    // Items are keyed by document id, so Compose keeps each row's state with its
                    // document when the list reorders or shrinks. Ids must be unique within the
                    // list because LazyColumn rejects duplicate keys. The delete icon only stores
                    // the id for confirmation and deletes nothing yet.
                    items(documents.size, key = { documents[it].id }) { index ->
                        DocumentRow(
                            doc = documents[index],
                            onOpenDetails = onOpenDocument,
                            onDelete = { pendingDeleteDocumentId = it }
                        )
                    }
                }
            }

            // Overlaid at the bottom center of the Box rather than placed in the list, so it stays
            // in place while the list scrolls. Its back, add and client-documents buttons reuse
            // onBack, onCreateDocument and onRequestDocuments.
            CaseDocumentsCaseDock(
                onBack = onBack,
                onAddDocument = onCreateDocument,
                onManageClient = onRequestDocuments,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }

    // The title is looked up in the current documents list, which is the filtered one. If the
    // pending document is not in it, for example after a filter change or before the list loads
    // again after recreation, a fixed fallback title is shown instead.
    pendingDeleteDocumentId?.let { documentId ->
        val title = documents.firstOrNull { document -> document.id == documentId }?.title ?: "این سند"
        // Tapping outside, pressing back or choosing cancel only clears the pending id. Confirm
        // first calls onDeleteDocument with the captured id and then clears the id, which closes
        // the dialog. The screen does not remove the row itself; the row disappears only when the
        // caller delivers a list without it.
        AlertDialog(
            onDismissRequest = { pendingDeleteDocumentId = null },
            title = { Text(text = "حذف سند از پرونده") },
            text = {
                GaltaTorText(
                    "«$title» از فهرست فعال اسناد و فایل متصل آن حذف می\u200cشود. " +
                        "برای جلوگیری از حذف اشتباه، این عملیات نیاز به تأیید دارد."
                )
            },
            confirmButton = {
                GaltaTorDestructiveConfirmButton(
                    text = "حذف سند",
                    onClick = {
                        onDeleteDocument(documentId)
                        pendingDeleteDocumentId = null
                    }
                )
            },
            dismissButton = {
                TextButton(onClick = { pendingDeleteDocumentId = null }) { Text(text = "انصراف") }
            }
        )
    }
}

// Accessors for the screen's state holders.
private fun caseDocumentsFlag(state: MutableState<Boolean>): Boolean = state.value
private fun setCaseDocumentsFlag(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun caseDocumentsSelectedId(state: MutableState<Long?>): Long? = state.value

/**
 * A floating bottom bar of three buttons that share its width by weight. The outer padding comes
 * before the shadow, clip and background, so the bar sits inset from the screen edges. The inner
 * padding after the border spaces the buttons from the bar's edge.
 */
@Composable
private fun CaseDocumentsCaseDock(
    onBack: () -> Unit,
    onAddDocument: () -> Unit,
    onManageClient: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Used only for the outer horizontal inset; the inner padding uses its own values.
    val horizontalPadding = 18.dp
    // The shadow, with clip = false, comes before clip so it is drawn outside the rounded shape
    // and is not cut off. clip then confines the background and border to the same 22 dp corners.
    // navigationBarsPadding lifts the bar above the system navigation bar.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = horizontalPadding, vertical = 10.dp)
            .shadow(
                elevation = 11.dp,
                shape = RoundedCornerShape(22.dp),
                clip = false,
            )
            .clip(RoundedCornerShape(22.dp))
            .background(GaltaTorColors.Navy950.copy(alpha = 0.98f))
            .border(
                BorderStroke(GaltaTorDocumentTokens.BorderThin, GaltaTorColors.BorderGold.copy(alpha = 0.92f)),
                RoundedCornerShape(22.dp),
            )
            .padding(horizontal = 10.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weights 1.15, 1 and 1 total 3.15. After the two 8 dp gaps, the back button takes
        // about 36.5% of the remaining width and each other button about 31.7%. Passing ArrowBack
        // makes CaseDockButton draw the custom back glyph instead of this icon.
        CaseDockButton(
            label = "\u0628\u0627\u0632\u06af\u0634\u062a \u0628\u0647 \u067e\u0631\u0648\u0646\u062f\u0647",
            icon = Icons.Outlined.ArrowBack,
            onClick = onBack,
            modifier = Modifier.weight(1.15f),
        )
        // The only primary dock button, drawn with a gold fill and a navy icon and label.
        CaseDockButton(
            label = "\u0627\u0641\u0632\u0648\u062f\u0646 \u0633\u0646\u062f",
            icon = Icons.Outlined.CloudUpload,
            onClick = onAddDocument,
            modifier = Modifier.weight(1f),
            isPrimary = true,
        )
        // The screen wires this to onRequestDocuments, the same callback as the client documents
        // button in the list.
        CaseDockButton(
            label = "\u0645\u062f\u0627\u0631\u06a9 \u0645\u0648\u06a9\u0644",
            icon = Icons.Outlined.Person,
            onClick = onManageClient,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * A pill with a fixed height of 44 dp. isPrimary switches the fill, border, icon tint and label
 * color together. clip comes before clickable so the press ripple stays inside the 16 dp rounded
 * corners, and clickable comes before padding so the padding is part of the touch area.
 */
@Composable
private fun CaseDockButton(
    label: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isPrimary: Boolean = false,
) {
    Row(
        modifier = modifier
            .height(44.dp)
            .clip(RoundedCornerShape(14.dp + 2.dp))
            .background(if (isPrimary) GaltaTorColors.Gold400.copy(alpha = 0.96f) else GaltaTorColors.GlassSurface)
            .border(
                BorderStroke(GaltaTorDocumentTokens.BorderThin, if (isPrimary) GaltaTorColors.Gold300 else GaltaTorColors.BorderSoft),
                RoundedCornerShape(14.dp + 2.dp),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 7.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Any button given the ArrowBack icon is drawn with GaltaTorBackGlyph instead of Icon, so
        // the isPrimary tint never applies to that glyph.
        if (icon == Icons.Outlined.ArrowBack) {
            // The glyph sits in a 25 dp box at 15 dp, so it takes more room than the 18 dp icon
            // used on the other buttons.
            GaltaTorBackGlyph(
                modifier = Modifier.size(25.dp),
                size = 15.dp,
            )
        } else {
            // With a null content description, the label text next to the icon is left to describe
            // the button.
            Icon(
                icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = if (isPrimary) GaltaTorColors.Navy950 else GaltaTorColors.Gold400,
            )
        }
        Spacer(Modifier.width(5.dp))
        // A single line with ellipsis, so a long label on a narrow button is cut off instead of
        // wrapping and growing past the fixed 44 dp height.
        GaltaTorText(
            label,
            fontSize = GaltaTorDocumentTokens.StatusChipSize,
            color = if (isPrimary) GaltaTorColors.Navy950 else GaltaTorColors.Gold300,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

// Header of the case documents screen: a gradient card with the logo,
// the title and subtitle, and a round back action.
@Composable
private fun DocumentsHeader(onBack: () -> Unit) {
    // Same order as the dock: the unclipped shadow comes first, then the clip to 24 dp corners so
    // the gradient and border follow the rounded shape. Arrangement.Start with a weighted middle
    // column puts the mark at the start edge and the back button at the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 10.dp,
                shape = RoundedCornerShape(24.dp),
                clip = false
            )
            .clip(RoundedCornerShape(24.dp))
            .background(
                Brush.horizontalGradient(
                    listOf(
                        GaltaTorColors.Navy700.copy(alpha = 0.95f),
                        GaltaTorColors.Navy850.copy(alpha = 0.995f)
                    )
                )
            )
            .border(
                BorderStroke(
                    GaltaTorDocumentTokens.BorderThin,
                    GaltaTorColors.BorderGold.copy(alpha = 0.42f)
                ),
                RoundedCornerShape(24.dp)
            )
            .padding(
                horizontal = 12.dp,
                vertical = 11.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        GaltaTorMark(
            size = GaltaTorDocumentTokens.HeaderMarkSize
        )
        // weight(1f) gives the titles all the width left over by the mark and the back button and
        // centers them in it. The text is therefore centered between those two, not on the screen.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            GaltaTorText(
                text = "اسناد پرونده",
                color = GaltaTorColors.Gold300,
                fontSize = GaltaTorDocumentTokens.HeaderTitleSize,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center
            )
            Spacer(
                modifier = Modifier.height(
                    2.dp
                )
            )
            GaltaTorText(
                text = "مشاهده و جستجوی اسناد پرونده",
                color = GaltaTorColors.TextSecondary,
                fontSize = GaltaTorDocumentTokens.HeaderSubtitleSize,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
        // The circle clip comes before clickable, so the ripple is round. The touch area is the
        // HeaderActionSize square.
        Box(
            modifier = Modifier
                .size(GaltaTorDocumentTokens.HeaderActionSize)
                .clip(CircleShape)
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center
        ) {
            GaltaTorBackGlyph()
        }
    }
}

// Case context card: a header row with the client name and an edit action, followed by
// divider-separated case fields and an optional flagged line shown only when it is not blank.
@Composable
private fun CaseContextCard(
    clientName: String,
    caseSubject: String,
    branchNumber: String,
    caseNumber: String,
    archiveNumber: String,
    courtName: String,
    onEdit: () -> Unit
) {
    // The shadow, clip, gradient and border all use cardRadius, so they share one outline. Padding
    // comes last so the content is inset inside the border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(9.dp, RoundedCornerShape(GaltaTorDocumentTokens.cardRadius), clip = false)
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.cardRadius))
            .background(
                Brush.verticalGradient(
                    listOf(
                        GaltaTorColors.navy700.copy(alpha = 0.94f),
                        GaltaTorColors.navy850.copy(alpha = 0.995f)
                    )
                )
            )
            .border(
                BorderStroke(
                    GaltaTorDocumentTokens.borderThin,
                    GaltaTorColors.borderGold.copy(alpha = 0.3f)
                ),
                RoundedCornerShape(GaltaTorDocumentTokens.cardRadius)
            )
            .padding(GaltaTorDocumentTokens.cardPadding)
    ) {
        Column {
            // Header row: a round person avatar, then the client label taking the remaining width,
            // then the edit action.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(GaltaTorDocumentTokens.caseContextAvatarSize)
                        .clip(CircleShape)
                        .background(GaltaTorDocumentTokens.avatarBackground),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        Icons.Outlined.Person,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = GaltaTorColors.navy900
                    )
                }
                Spacer(Modifier.width(10.dp))
                // A blank or whitespace-only clientName shows a fixed placeholder after the label.
                // weight(1f), a single line and ellipsis keep the edit action visible when the
                // name is long.
                GaltaTorText(
                    "نام موکل: ${clientName.ifBlank { "ثبت نشده" }}",
                    Modifier.weight(1f),
                    GaltaTorColors.whiteSoft,
                    GaltaTorDocumentTokens.caseContextNameSize,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.width(8.dp))
                GhostAction("ویرایش پرونده", Icons.Outlined.Edit, onEdit)
            }
            // Every divider gets caseContextDividerInset above and below, so all of the up to
            // three dividers have the same spacing.
            Spacer(Modifier.height(GaltaTorDocumentTokens.caseContextDividerInset))
            PanelDivider()
            Spacer(Modifier.height(GaltaTorDocumentTokens.caseContextDividerInset))
            // Each field row splits its width evenly between two label and value pairs, with a
            // vertical divider between them.
            CaseFieldRow("موضوع پرونده", caseSubject, "شماره شعبه", branchNumber)
            Spacer(Modifier.height(GaltaTorDocumentTokens.caseContextDividerInset))
            PanelDivider()
            Spacer(Modifier.height(GaltaTorDocumentTokens.caseContextDividerInset))
            CaseFieldRow("شماره پرونده", caseNumber, "شماره بایگانی", archiveNumber)
            // The flagged line and its divider are added only for non-blank text. A blank value
            // leaves the card ending at the second field row with no trailing divider.
            if (courtName.isNotBlank()) {
                Spacer(Modifier.height(GaltaTorDocumentTokens.caseContextDividerInset))
                PanelDivider()
                Spacer(Modifier.height(GaltaTorDocumentTokens.caseContextDividerInset))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Outlined.Flag,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = GaltaTorColors.gold400
                    )
                    Spacer(Modifier.width(6.dp))
                    // Up to two lines, unlike the one-line client name above it.
                    GaltaTorText(
                        courtName,
                        Modifier.weight(1f),
                        GaltaTorColors.gold300,
                        GaltaTorDocumentTokens.caseFieldValueSize,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
        }
    }
}

@Composable
private fun PanelDivider() {
    // A horizontal rule borderThin tall across the full width, drawn in the panel divider color.
    Box(Modifier.fillMaxWidth().height(GaltaTorDocumentTokens.borderThin).background(GaltaTorDocumentTokens.panelDivider))
}

@Composable
private fun CaseFieldRow(label1: String, value1: String, label2: String, value2: String) {
    // height(IntrinsicSize.Min) sizes the row to its tallest child's intrinsic height, so the
    // vertical divider's fillMaxHeight spans exactly that height. Inside the list's unbounded
    // height, the divider would otherwise not stretch to match the fields.
    Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min), verticalAlignment = Alignment.CenterVertically) {
        // Equal weights split the width evenly between the two fields; the divider between them
        // takes only borderThin.
        CaseField(label1, value1, Modifier.weight(1f))
        Box(Modifier.width(GaltaTorDocumentTokens.borderThin).fillMaxHeight().background(GaltaTorDocumentTokens.panelDivider))
        CaseField(label2, value2, Modifier.weight(1f))
    }
}

@Composable
private fun CaseField(label: String, value: String, modifier: Modifier = Modifier) {
    // The padding is added to the weighted modifier passed in, so the 10 dp horizontal inset sits
    // inside each half of the row.
    Column(
        modifier = modifier.padding(horizontal = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GaltaTorText(
            text = label,
            color = GaltaTorColors.textSecondary,
            fontSize = GaltaTorDocumentTokens.caseFieldLabelSize,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(4.dp))
        // A blank value shows a dash, so both halves of a row keep the same shape when a field is
        // missing. Values wrap to at most two lines.
        GaltaTorText(
            text = value.ifBlank { "—" },
            color = GaltaTorColors.whiteSoft,
            fontSize = GaltaTorDocumentTokens.caseFieldValueSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * A small outlined action with a fixed ghostActionHeight. One shape, r, is shared by the clip and
 * the border, so the fill, ripple and outline all match.
 */
@Composable
private fun GhostAction(label: String, icon: ImageVector, onClick: () -> Unit) {
    val r = RoundedCornerShape(GaltaTorDocumentTokens.ghostActionRadius)
    Row(
        modifier = Modifier
            .height(GaltaTorDocumentTokens.ghostActionHeight)
            .clip(r)
            .background(GaltaTorColors.gold400.copy(alpha = 0.10f))
            .border(BorderStroke(GaltaTorDocumentTokens.borderThin, GaltaTorColors.borderGold), r)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(icon, null, Modifier.size(14.dp), tint = GaltaTorColors.gold400)
        Spacer(Modifier.width(5.dp))
        GaltaTorText(
            text = label,
            color = GaltaTorColors.gold400,
            fontSize = GaltaTorDocumentTokens.ghostActionTextSize,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * The text field is controlled: it shows query and reports every edit through onQueryChange, so
 * typed text appears only after the caller passes the new value back. The filter button keeps its
 * own width and the field takes the rest.
 */
@Composable
internal fun SearchAndFilterRow(
    query: String,
    onQueryChange: (String) -> Unit,
    filter: CaseDocumentsFilter,
    highlighted: Boolean,
    onFilterClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The field and the filter button are both searchBarHeight + 12 dp tall, so their tops and
        // bottoms line up. singleLine stops the Enter key from adding a newline.
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier
                .weight(1f)
                .height(GaltaTorDocumentTokens.searchBarHeight + 12.dp),
            placeholder = { Text("جستجو در اسناد...") },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Outlined.Search,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = GaltaTorColors.textMuted,
                )
            },
            singleLine = true,
            shape = RoundedCornerShape(GaltaTorDocumentTokens.actionRadius),
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.SemiBold,
            ),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = GaltaTorColors.whiteSoft,
                unfocusedTextColor = GaltaTorColors.whiteSoft,
                focusedContainerColor = GaltaTorDocumentTokens.searchBackground,
                unfocusedContainerColor = GaltaTorDocumentTokens.searchBackground,
                cursorColor = GaltaTorColors.gold400,
                focusedBorderColor = GaltaTorColors.borderGold,
                unfocusedBorderColor = GaltaTorColors.borderSoft,
            ),
        )

        // Read once and used for both the border and the label, so the two always agree.
        val filterActive = filter.isActive
        // The filter button gets a gold border while filters are applied or the button is highlighted.
        Row(
            modifier = Modifier
                .height(GaltaTorDocumentTokens.searchBarHeight + 12.dp)
                .clip(RoundedCornerShape(GaltaTorDocumentTokens.actionRadius))
                .background(GaltaTorDocumentTokens.searchBackground)
                .border(
                    BorderStroke(
                        GaltaTorDocumentTokens.borderThin,
                        if (filterActive || highlighted) GaltaTorColors.borderGold
                        else GaltaTorColors.borderSoft,
                    ),
                    RoundedCornerShape(GaltaTorDocumentTokens.actionRadius),
                )
                .clickable(onClick = onFilterClick)
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Outlined.FilterList,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = GaltaTorColors.gold400,
            )
            Spacer(Modifier.width(6.dp))
            // When filters are active, the label turns gold and adds the active count in
            // parentheses, written with toPersianDigits. With no active filters it shows the bare
            // label in white.
            GaltaTorText(
                text = if (filterActive) "فیلتر (${filter.activeCount.toPersianDigits()})" else "فیلتر",
                color = if (filterActive) GaltaTorColors.gold400 else GaltaTorColors.whiteSoft,
                fontSize = GaltaTorDocumentTokens.tabTextSize,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Holds no state. Each chip flips one flag on a copy of the given filter and sends the whole new
 * value up, so the shown selection changes only when the caller passes the updated filter back.
 * Nothing here makes the flags exclusive, so any number can be on at once.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DocumentFilterPanel(
    filter: CaseDocumentsFilter,
    onFilterChange: (CaseDocumentsFilter) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.actionRadius))
            .background(GaltaTorDocumentTokens.searchBackground)
            .border(
                border = BorderStroke(GaltaTorDocumentTokens.borderThin, GaltaTorColors.borderSoft),
                shape = RoundedCornerShape(GaltaTorDocumentTokens.actionRadius),
            )
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        GaltaTorText(
            text = "محدودکردن فهرست",
            color = GaltaTorColors.textSecondary,
            fontSize = GaltaTorDocumentTokens.tabTextSize,
            fontWeight = FontWeight.SemiBold,
        )

        // FlowRow wraps the four chips onto more lines when they do not fit, using tabSpacing both
        // between chips and between lines.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(GaltaTorDocumentTokens.tabSpacing),
            verticalArrangement = Arrangement.spacedBy(GaltaTorDocumentTokens.tabSpacing),
        ) {
            // Tapping flips only this flag, and copy keeps the other three as they were. For
            // example, with only overdueOnly on, tapping this chip sends a filter with both
            // withDeadlineOnly and overdueOnly on.
            FilterChip(
                label = "دارای مهلت",
                selected = filter.withDeadlineOnly,
                onClick = { onFilterChange(filter.copy(withDeadlineOnly = !filter.withDeadlineOnly)) },
            )
            FilterChip(
                label = "مهلت گذشته",
                selected = filter.overdueOnly,
                onClick = { onFilterChange(filter.copy(overdueOnly = !filter.overdueOnly)) },
            )
            FilterChip(
                label = "دارای فایل پیوست",
                selected = filter.withAttachmentOnly,
                onClick = { onFilterChange(filter.copy(withAttachmentOnly = !filter.withAttachmentOnly)) },
            )
            FilterChip(
                label = "سند استنادی",
                selected = filter.evidentiaryOnly,
                onClick = { onFilterChange(filter.copy(evidentiaryOnly = !filter.evidentiaryOnly)) },
            )
        }

        // The reset action appears only while filter.isActive. It sends CaseDocumentsFilter.None,
        // the same value the screen compares against to choose the empty-state message.
        if (filter.isActive) {
            // clip comes before clickable so the ripple is rounded. The vertical padding after
            // clickable enlarges the touch area without moving the text.
            GaltaTorText(
                text = "پاک\u200cکردن همه فیلترها",
                color = GaltaTorColors.gold400,
                fontSize = GaltaTorDocumentTokens.tabTextSize,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .clip(RoundedCornerShape(GaltaTorDocumentTokens.actionRadius))
                    .clickable { onFilterChange(CaseDocumentsFilter.None) }
                    .padding(vertical = 4.dp),
            )
        }
    }
}

/**
 * A local chip, not the Material3 FilterChip. When selected it switches to a gold fill, a gold
 * border and navy text.
 */
@Composable
private fun FilterChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.actionRadius))
            .background(if (selected) GaltaTorColors.gold400 else GaltaTorColors.navy800)
            .border(
                border = BorderStroke(
                    GaltaTorDocumentTokens.borderThin,
                    if (selected) GaltaTorColors.borderGold else GaltaTorColors.borderSoft,
                ),
                shape = RoundedCornerShape(GaltaTorDocumentTokens.actionRadius),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        GaltaTorText(
            text = label,
            color = if (selected) GaltaTorColors.navy950 else GaltaTorColors.whiteSoft,
            fontSize = GaltaTorDocumentTokens.tabTextSize,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * A section title, a line of explanatory text and two equal-width buttons, of which the add button
 * is the primary one.
 */
@Composable
private fun CaseDocumentPrimaryActions(
    onAddDocument: () -> Unit,
    onClientDocuments: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
        GaltaTorText(
            text = "اسناد این پرونده",
            color = GaltaTorColors.gold300,
            fontSize = GaltaTorDocumentTokens.documentTitleSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            modifier = Modifier.fillMaxWidth(),
        )
        GaltaTorText(
            text = "سند را خودتان اضافه کنید یا همان‌جا از موکل بخواهید؛ هر دو مسیر به همین پرونده برمی‌گردند.",
            color = GaltaTorColors.textSecondary,
            fontSize = GaltaTorDocumentTokens.documentMetaSize,
            textAlign = TextAlign.Start,
            modifier = Modifier.fillMaxWidth(),
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth(),
        ) {
            DocumentActionButton(
                label = "افزودن سند",
                icon = Icons.Outlined.CloudUpload,
                primary = true,
                onClick = onAddDocument,
                modifier = Modifier.weight(1f),
            )
            DocumentActionButton(
                label = "مدارک موکل",
                icon = Icons.Outlined.Person,
                primary = false,
                onClick = onClientDocuments,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * The unclipped shadow comes first, then the clip, gradient, border, click handling and padding,
 * all on the same actionRadius shape. A non-primary button's gradient has two identical colors,
 * which gives a flat fill through the same brush code.
 */
@Composable
private fun DocumentActionButton(
    label: String,
    icon: ImageVector,
    primary: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .height(GaltaTorDocumentTokens.primaryActionHeight)
            .shadow(8.dp, RoundedCornerShape(GaltaTorDocumentTokens.actionRadius), clip = false)
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.actionRadius))
            .background(
                Brush.horizontalGradient(
                    if (primary) listOf(GaltaTorColors.gold300, GaltaTorColors.gold500, GaltaTorColors.gold400)
                    else listOf(GaltaTorColors.navy800, GaltaTorColors.navy800),
                ),
            )
            .border(
                BorderStroke(
                    GaltaTorDocumentTokens.borderThin,
                    if (primary) GaltaTorColors.borderGold else GaltaTorColors.borderSoft,
                ),
                RoundedCornerShape(GaltaTorDocumentTokens.actionRadius),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            icon,
            contentDescription = null,
            tint = if (primary) GaltaTorColors.navy950 else GaltaTorColors.gold400,
            modifier = Modifier.size(20.dp),
        )
        Spacer(Modifier.width(7.dp))
        GaltaTorText(
            text = label,
            color = if (primary) GaltaTorColors.navy950 else GaltaTorColors.gold300,
            fontSize = GaltaTorDocumentTokens.actionPrimarySize,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
    }
}

// Category tab row of the case documents screen: an "all documents" tab
// followed by one tab per document type, each with its document count.
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun CategoryTabs(
    selected: LegalDocumentType?,
    countsByType: Map<LegalDocumentType, Int>,
    onSelect: (LegalDocumentType?) -> Unit,
) {
    // Tabs are centered on each line and wrap onto more lines as needed.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(GaltaTorDocumentTokens.tabSpacing, Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(GaltaTorDocumentTokens.tabSpacing),
    ) {
        // The all tab shows the sum of every value in countsByType, including any type missing
        // from displayOrder. With counts of A to 3 and B to 0 it shows 3. An empty map gives 0,
        // and CategoryTab then shows no count. The tab is selected exactly when selected is null,
        // and tapping it sends null.
        CategoryTab(
            label = "همه اسناد",
            count = countsByType.values.sum(),
            selected = selected == null,
            onClick = { onSelect(null) },
        )
        // There is one tab for each type in displayOrder. A type with no entry in countsByType
        // still gets a tab and counts as 0. A tab is selected when its type equals selected.
        LegalDocumentType.displayOrder.forEach { type ->
            CategoryTab(
                label = type.titleFa,
                count = countsByType[type] ?: 0,
                selected = selected == type,
                onClick = { onSelect(type) },
            )
        }
    }
}

/**
 * A selected tab uses the active background, border and content color, the thicker borderEmphasis
 * border and bold text.
 */
@Composable
private fun CategoryTab(
    label: String,
    count: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val tokens = GaltaTorDocumentTokens
    Row(
        modifier = Modifier
            .height(tokens.tabHeight)
            .clip(RoundedCornerShape(tokens.tabRadius))
            .background(if (selected) tokens.tabActiveBackground else tokens.tabIdleBackground)
            .border(
                BorderStroke(
                    width = if (selected) tokens.borderEmphasis else tokens.borderThin,
                    color = if (selected) tokens.tabActiveBorder else tokens.tabIdleBorder,
                ),
                RoundedCornerShape(tokens.tabRadius),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = tokens.tabHorizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        GaltaTorText(
            text = label,
            color = if (selected) tokens.tabActiveContent else tokens.tabIdleContent,
            fontSize = tokens.tabTextSize,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold,
            maxLines = 1,
        )
        // A count of zero or less hides the number, so empty types show only their label. A count
        // of 7 appears in parentheses in its toPersianDigits form.
        if (count > 0) {
            Spacer(Modifier.width(5.dp))
            GaltaTorText(
                text = "(${count.toPersianDigits()})",
                color = if (selected) tokens.tabActiveContent else GaltaTorColors.textMuted,
                fontSize = tokens.typeChipTextSize,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Tapping anywhere on the card opens the document. The delete icon has its own clickable, which
 * gets the tap first, so tapping it does not also open the document. onDelete only reports the id,
 * and the caller decides what happens next; here that is a confirmation dialog.
 */
@Composable
private fun DocumentRow(
    doc: LegalDocumentUi,
    onOpenDetails: (Long) -> Unit,
    onDelete: (Long) -> Unit
) {
    // The order matters. The shadow comes before the clip so it stays visible, the clip comes
    // before clickable so the ripple follows the cardRadius corners, and padding comes last so the
    // whole card, padding included, is the touch area. defaultMinSize sets a minimum height but
    // lets taller content grow the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = GaltaTorDocumentTokens.documentRowMinHeight)
            .shadow(
                elevation = 7.dp,
                shape = RoundedCornerShape(GaltaTorDocumentTokens.cardRadius),
                clip = false
            )
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.cardRadius))
            .background(
                Brush.horizontalGradient(
                    listOf(
                        GaltaTorColors.navy800.copy(alpha = .96f),
                        GaltaTorColors.navy850.copy(alpha = .995f)
                    )
                )
            )
            .border(
                BorderStroke(
                    GaltaTorDocumentTokens.borderThin,
                    GaltaTorColors.borderGold.copy(alpha = .22f)
                ),
                RoundedCornerShape(GaltaTorDocumentTokens.cardRadius)
            )
            .clickable { onOpenDetails(doc.id) }
            .padding(
                horizontal = GaltaTorDocumentTokens.cardPadding,
                vertical = GaltaTorDocumentTokens.cardPaddingCompact
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every row shows the same badge, whatever the document type.
        FileBadge()
        Spacer(Modifier.width(10.dp))

        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title only the width the type chip leaves, so a long title
                // ellipsizes on one line while the chip stays fully visible.
                GaltaTorText(
                    text = doc.title,
                    modifier = Modifier.weight(1f),
                    color = GaltaTorColors.whiteSoft,
                    fontSize = GaltaTorDocumentTokens.documentTitleSize,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    lineHeight = GaltaTorDocumentTokens.documentTitleLineHeight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.width(8.dp))
                TypeChip(doc.type)
            }
            Spacer(Modifier.height(4.dp))
            // Recomputed from the document's fields every time the row recomposes.
            val meta = documentMetaLine(doc)

            GaltaTorText(
                text = meta,
                color = GaltaTorColors.textSecondary,
                fontSize = GaltaTorDocumentTokens.documentMetaSize,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Spacer(Modifier.width(8.dp))
        // The content description gives the icon a spoken label. clickable comes after size, so
        // the clickable area is that 22 dp box.
        Icon(
            imageVector = Icons.Outlined.DeleteOutline,
            contentDescription = "\u062d\u0630\u0641 \u0633\u0646\u062f",
            modifier = Modifier
                .size(22.dp)
                .clickable { onDelete(doc.id) },
            tint = GaltaTorColors.error
        )
    }
}

// Joins the non-blank date and number labels; falls back to the type title when both are blank.
private fun documentMetaLine(doc: LegalDocumentUi): String {
    // takeIf turns a blank or whitespace-only label into null, so listOfNotNull drops it below.
    val dateLabel = doc.documentDateLabel.takeIf { it.isNotBlank() }
    // A non-blank number gets a fixed prefix in front of it; a blank one becomes null.
    val numberLabel = doc.documentNumber.takeIf { it.isNotBlank() }
        ?.let { "\u0634\u0645\u0627\u0631\u0647: $it" }

    // With both parts present, for example date label D and number 17, the result is D, the spaced
    // bar separator, then the prefixed 17. With only one part present, the result is that part
    // alone with no separator.
    val joined = listOfNotNull(dateLabel, numberLabel).joinToString("  |  ")
    // joined is empty only when both parts were dropped, since any part that is kept is non-blank.
    // In that case typeTitle is returned, so the line is blank only if typeTitle is blank too.
    return joined.ifBlank { doc.typeTitle }
}

// Badge showing a document icon on a tinted error-colored background.
@Composable
internal fun FileBadge() {
    Box(
        modifier = Modifier
            .size(GaltaTorDocumentTokens.fileBadgeWidth, GaltaTorDocumentTokens.fileBadgeHeight)
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.fileBadgeRadius))
            .background(GaltaTorColors.error.copy(alpha = 0.16f))
            .border(
                BorderStroke(GaltaTorDocumentTokens.borderThin, GaltaTorColors.error.copy(alpha = 0.45f)),
                RoundedCornerShape(GaltaTorDocumentTokens.fileBadgeRadius)
            ),
        contentAlignment = Alignment.Center
    ) {
        // A null content description, so the badge is purely visual.
        Icon(Icons.Outlined.Description, null, Modifier.size(20.dp), tint = GaltaTorColors.error)
    }
}

// Chip showing a document type's title in the color assigned to that type.
@Composable
internal fun TypeChip(type: LegalDocumentType) {
    // The color is chosen by the type's storageKey. The same color is used at 20% alpha for the
    // fill, at 50% for the border and at full strength for the text.
    val typeChipColor = GaltaTorDocumentTokens.typeChipColor(type.storageKey)
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.typeChipRadius))
            .background(typeChipColor.copy(alpha = 0.20f))
            .border(
                BorderStroke(GaltaTorDocumentTokens.borderThin, typeChipColor.copy(alpha = 0.50f)),
                RoundedCornerShape(GaltaTorDocumentTokens.typeChipRadius)
            )
            .padding(horizontal = 7.dp, vertical = 3.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Kept to one line so the chip stays one row tall next to the title.
        GaltaTorText(type.titleFa, color = typeChipColor, fontSize = GaltaTorDocumentTokens.typeChipTextSize, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}

// Shown when the document list is empty; the message depends on whether a search/filter is active.
@Composable
internal fun DocumentsEmptyState(isSearch: Boolean) {
    // Uses the panel background and border rather than the document card gradient, with 28 dp of
    // vertical padding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.cardRadius))
            .background(GaltaTorDocumentTokens.panelBackground)
            .border(BorderStroke(GaltaTorDocumentTokens.borderThin, GaltaTorDocumentTokens.panelBorder), RoundedCornerShape(GaltaTorDocumentTokens.cardRadius))
            .padding(horizontal = GaltaTorDocumentTokens.cardPadding, vertical = 28.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // isSearch picks both the icon and the message: a search icon with a no-match message,
            // or an add-note icon with a prompt to add the first document.
            Icon(
                if (isSearch) Icons.Outlined.Search else Icons.Outlined.NoteAdd,
                contentDescription = null,
                tint = GaltaTorColors.gold400,
                modifier = Modifier.size(34.dp),
            )
            Spacer(Modifier.height(10.dp))
            // The non-search message contains an explicit newline, so it always breaks into at
            // least two lines whatever the available width.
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

private fun currentQuery(state: State<String>): String = state.value

private fun currentDocuments(state: State<List<LegalDocumentUi>>): List<LegalDocumentUi> = state.value

private fun currentType(state: State<LegalDocumentType>): LegalDocumentType = state.value

private fun currentCounts(state: State<Map<LegalDocumentType, Int>>): Map<LegalDocumentType, Int> = state.value

private fun currentFilter(state: State<CaseDocumentsFilter>): CaseDocumentsFilter = state.value

internal fun setLongState(state: MutableState<Long?>, value: Long?) {
    state.value = value
}
