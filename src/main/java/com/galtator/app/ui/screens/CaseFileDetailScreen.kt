/*
 * Builds one case's workspace screen. CaseFileDetailScreen turns each navigation target into a
 * callback and hands them to CaseFileDetailRoute. The route collects the case, client, attachment,
 * action and overview flows, starts loading when the case id is bound, and passes everything to
 * CaseFileDetailLazyContent. The other composables are the cards and item wrappers that list
 * draws, all built on CaseCard and CaseLink so they look alike. Three values created in the route
 * are shared down the tree: the status-note dialog flag, the delete-confirmation flag and the
 * blocked-delete count. A card sets one of them and the route draws the matching dialog after the
 * list. A delete runs from the confirm button through onDelete to the view model, whose result
 * either pops back or fills the blocked count.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.galtator.app.data.productivity.CaseActionEntity
import com.galtator.app.domain.casefile.AttachmentReviewStatus
import com.galtator.app.navigation.GaltaTorRoutes
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorCaseStatusNoteDialog
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.CaseAttachmentUi
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.model.ReminderListItemUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.viewmodel.BaseProductivityViewModel
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.CaseOverviewUiState
import com.galtator.app.ui.viewmodel.CaseOverviewViewModel

/** The "case_file_detail/{caseId}" route. */
@Composable
internal fun CaseFileDetailScreen(
    caseFileViewModel: CaseFileViewModel,
    caseOverviewViewModel: CaseOverviewViewModel,
    baseProductivityViewModel: BaseProductivityViewModel,
    caseId: Long,
    navController: NavHostController
) {
    // Every target here is bound to this caseId, so the route never builds a path itself. Only
    // reminder detail and client detail take an id, the one the card hands back.
    CaseFileDetailRoute(
        caseFileViewModel = caseFileViewModel,
        caseOverviewViewModel = caseOverviewViewModel,
        baseProductivityViewModel = baseProductivityViewModel,
        caseId = caseId,
        onBack = { navController.popBackStack() },
        onEdit = { navController.navigate(GaltaTorRoutes.caseEdit(caseId)) },
        onDocuments = { navController.navigate(GaltaTorRoutes.caseDocuments(caseId)) },
        onUpload = { navController.navigate(GaltaTorRoutes.documentUpload(caseId)) },
        onClientPortalInvite = { navController.navigate(GaltaTorRoutes.clientPortalInviteForCase(caseId)) },
        onDelete = { completed ->
            caseFileViewModel.deleteCasePermanently(caseId) { ok, remaining ->
                completed(ok, remaining)
                // This runs after completed, so the route records the result first. On success the
                // screen leaves; on refusal it stays and shows the guidance.
                if (ok) navController.popBackStack()
            }
        },
        onReminderDetail = { navController.navigate(GaltaTorRoutes.reminderDetail(it)) },
        onNewReminder = { navController.navigate(GaltaTorRoutes.caseNewReminder(caseId)) },
        onClientDetail = { navController.navigate(GaltaTorRoutes.clientDetail(it)) },
        onTimelineDetail = { navController.navigate(GaltaTorRoutes.caseTimelineDetail(caseId)) },
        onActions = { navController.navigate(GaltaTorRoutes.caseActions(caseId)) },
        onFinance = { navController.navigate(GaltaTorRoutes.caseFinance(caseId)) },
        onPracticalBriefs = { navController.navigate(GaltaTorRoutes.practicalBriefs(caseId)) },
        onExtractionReview = { navController.navigate(GaltaTorRoutes.DocumentExtractionReview) }
    )
}

/**
 * One case's workspace. Binding the case loads its attachments, actions and overview. The status
 * note is edited in a dialog; deleting asks first, and a delete the store refuses shows the
 * guidance with what still blocks it.
 */
@Composable
internal fun CaseFileDetailRoute(
    caseFileViewModel: CaseFileViewModel,
    caseOverviewViewModel: CaseOverviewViewModel,
    baseProductivityViewModel: BaseProductivityViewModel,
    caseId: Long,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onDocuments: () -> Unit,
    onUpload: () -> Unit,
    onClientPortalInvite: () -> Unit,
    onDelete: ((Boolean, Int) -> Unit) -> Unit,
    onReminderDetail: (Long) -> Unit,
    onNewReminder: () -> Unit,
    onClientDetail: (Long) -> Unit,
    onTimelineDetail: () -> Unit,
    onActions: () -> Unit,
    onFinance: () -> Unit,
    onPracticalBriefs: () -> Unit,
    onExtractionReview: () -> Unit
) {
    // Each flow is collected as Compose state, so a new emission from any of the three view models
    // recomposes the whole route.
    val cases by caseFileViewModel.cases.collectAsState()
    val clients by caseFileViewModel.clients.collectAsState()
    val attachments by caseFileViewModel.attachments.collectAsState()
    // The pending list is kept apart from the attachments and matched against them below.
    val pendingReview by caseFileViewModel.attachmentsPendingReview.collectAsState()
    val caseActions by baseProductivityViewModel.caseActions.collectAsState()
    val overview by caseOverviewViewModel.state.collectAsState()
    // This is null until the cases list holds this id, whether because loading has not finished or
    // because the case no longer exists. The early return below handles both cases.
    val caseItem = cases.firstOrNull { it.id == caseId }
    // The effect is keyed on caseId alone, so both loads run once when the screen enters. They run
    // again only if the id changes, not on every recomposition.
    LaunchedEffect(caseId) {
        caseFileViewModel.loadCase(caseId)
        baseProductivityViewModel.bindCase(caseId)
    }
    // The effect is also keyed on the archive number. While the case is missing the key is null
    // and nothing binds. When the case appears, the key changes from null to its number and the
    // effect reruns. A later edit of the number rebinds the overview with the new value.
    LaunchedEffect(caseId, caseItem?.archiveNumber) {
        if (caseItem != null) caseOverviewViewModel.bind(caseId, caseItem.archiveNumber)
    }
    // These are created above the early return, so the remembered values are set up on every pass,
    // including passes where the case has not loaded yet.
    val statusDialogOpen = remember { mutableStateOf(false) }
    val showDeleteCaseDialog = remember { mutableStateOf(false) }
    // Null means no blocked-delete guidance. A refused delete stores here how many items still
    // block it.
    val deleteCaseBlockedCount = remember { mutableStateOf<Int?>(null) }
    // BringIntoViewRequester is the Compose handle for scrolling a marked element into view. It is
    // passed to the list together with the blocked count.
    val deleteGuidanceRequester = remember { BringIntoViewRequester() }
    // Without a case, only a back row is drawn. Returning here also skips both dialogs, which read
    // caseItem.
    if (caseItem == null) {
        GaltaTorBackground { CaseOfficeBackRow(onBack) }
        return
    }
    // Every decision (approve, reject, needs correction) goes through this one call with the same
    // fixed Persian label and an empty final argument. Only the id and the status differ.
    val review = { id: Long, status: AttachmentReviewStatus ->
        caseFileViewModel.submitAttachmentReview(id, status, "وکیل پرونده", "")
    }
    GaltaTorBackground {
        // pendingReviewCount counts only pending entries whose id is also in the current
        // attachments. With pending ids 3, 5 and 9 and attachments 3 and 9, it is 2.
        // onExtractAttachment requests extraction before navigating, so the request is already
        // made when the extraction screen opens.
        CaseFileDetailLazyContent(
            caseItem = caseItem,
            onBack = onBack,
            onEdit = onEdit,
            client = clients.firstOrNull { it.id == caseItem.clientId },
            overview = overview,
            pendingReviewCount = pendingReview.count { pending -> attachments.any { it.id == pending.id } },
            onOpenClient = onClientDetail,
            onOpenReminder = onReminderDetail,
            onNewReminder = onNewReminder,
            statusDialogOpen = statusDialogOpen,
            onToggleImportant = { caseFileViewModel.setCaseImportant(caseId, it) },
            caseActions = caseActions,
            onOpenActions = onActions,
            onOpenDocuments = onDocuments,
            onUploadDocument = onUpload,
            onRequestDocuments = onClientPortalInvite,
            onOpenTimeline = onTimelineDetail,
            onOpenFinance = onFinance,
            onOpenPracticalBriefs = onPracticalBriefs,
            attachments = attachments,
            onApproveAttachment = { review(it, AttachmentReviewStatus.APPROVED) },
            onRejectAttachment = { review(it, AttachmentReviewStatus.REJECTED) },
            onNeedsCorrection = { review(it, AttachmentReviewStatus.NEEDS_CORRECTION) },
            onExtractAttachment = {
                caseFileViewModel.requestDocumentExtraction(it)
                onExtractionReview()
            },
            showDeleteCaseDialog = showDeleteCaseDialog,
            deleteCaseBlockedCount = deleteCaseBlockedCount,
            deleteGuidanceRequester = deleteGuidanceRequester
        )
    }
    // The dialog starts from the stored note. Saving writes the note and closes the dialog at
    // once, without waiting for the store.
    if (statusDialogOpen.value) {
        GaltaTorCaseStatusNoteDialog(
            initialValue = caseItem.lastStatusNote,
            onDismiss = { statusDialogOpen.value = false },
            onSave = { note ->
                caseFileViewModel.updateCaseStatusNote(caseId, note)
                statusDialogOpen.value = false
            }
        )
    }
    // The confirm button closes the dialog before calling onDelete. If the store refuses, the
    // remaining count becomes the blocked count, raised to at least 1 so the guidance never
    // reports zero items; a refusal reporting 0 shows 1. A success leaves the count null while the
    // screen pops back.
    if (showDeleteCaseDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteCaseDialog.value = false },
            title = { GaltaTorText("حذف دائمی پرونده", fontWeight = FontWeight.Bold) },
            text = { GaltaTorText("این پرونده برای همیشه حذف می‌شود.") },
            confirmButton = {
                TextButton(onClick = {
                    showDeleteCaseDialog.value = false
                    onDelete { ok, remaining -> if (!ok) deleteCaseBlockedCount.value = remaining.coerceAtLeast(1) }
                }) { GaltaTorText("حذف", color = GaltaTorColors.error) }
            },
            dismissButton = { TextButton(onClick = { showDeleteCaseDialog.value = false }) { GaltaTorText("انصراف") } }
        )
    }
}

/**
 * Item wrappers like this one build their content with the matching CaseFileDetail builder and
 * invoke it on this LazyItemScope, so the list places it as an ordinary item.
 */
@Composable
internal fun LazyItemScope.CaseHeaderItem(caseItem: LegalCaseUi, onBack: () -> Unit, onEdit: () -> Unit) =
    CaseFileDetailHeroItem(caseItem, onBack, onEdit)(this)

/**
 * This wrapper takes the shared status-dialog flag rather than a callback, so the card opens the
 * route's dialog by setting the flag. Here onOpenClient receives the client id.
 */
@Composable
internal fun LazyItemScope.CaseOverviewItem(
    caseItem: LegalCaseUi,
    client: LegalClientUi?,
    overview: CaseOverviewUiState,
    pendingReviewCount: Int,
    onOpenClient: (Long) -> Unit,
    onOpenReminder: (Long) -> Unit,
    onNewReminder: () -> Unit,
    statusDialogOpen: androidx.compose.runtime.MutableState<Boolean>,
    onToggleImportant: (Boolean) -> Unit
) = CaseFileDetailMasterItem(
    caseItem, client, overview, pendingReviewCount, onOpenClient, onOpenReminder, onNewReminder, statusDialogOpen, onToggleImportant
)(this)

/**
 * The builder receives the case's whole action list as the route collected it.
 */
@Composable
internal fun LazyItemScope.CaseActionsItem(caseActions: List<CaseActionEntity>, onOpenActions: () -> Unit) =
    CaseFileDetailActionsItem(caseActions, onOpenActions)(this)

/**
 * The client and the status flag are passed as data, so the builder can decide whether to show the
 * client link and can open the route's status dialog.
 */
@Composable
internal fun LazyItemScope.CaseQuickActionsItem(
    client: LegalClientUi?,
    onOpenDocuments: () -> Unit,
    onUploadDocument: () -> Unit,
    onNewReminder: () -> Unit,
    onRequestDocuments: () -> Unit,
    onOpenClient: (Long) -> Unit,
    statusDialogOpen: androidx.compose.runtime.MutableState<Boolean>,
    onEdit: () -> Unit,
    onOpenTimeline: () -> Unit,
    onOpenActions: () -> Unit,
    onOpenFinance: () -> Unit,
    onOpenPracticalBriefs: () -> Unit
) = CaseFileDetailWorkbenchItem(
    client, onOpenDocuments, onUploadDocument, onNewReminder, onRequestDocuments, onOpenClient, statusDialogOpen,
    onEdit, onOpenTimeline, onOpenActions, onOpenFinance, onOpenPracticalBriefs
)(this)

/**
 * The reminders and the countdown text come from the overview state, which the route's second
 * LaunchedEffect binds.
 */
@Composable
internal fun LazyItemScope.CaseRemindersItem(overview: CaseOverviewUiState, onOpenReminder: (Long) -> Unit, onNewReminder: () -> Unit) =
    CaseDeadlinesItem(overview, onOpenReminder, onNewReminder)(this)

/**
 * The three section titles share CaseSectionTitle, so their style changes in one place.
 */
@Composable
internal fun CaseDocumentsHeader() = CaseSectionTitle("اسناد پرونده")

@Composable
internal fun CaseRemindersHeader() = CaseSectionTitle("جلسات و مهلت‌ها")

@Composable
internal fun CaseAttachmentsHeader() = CaseSectionTitle("پیوست‌ها")

@Composable
private fun CaseSectionTitle(title: String) {
    GaltaTorText(title, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.gold300, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
}

/**
 * This is the shared frame for every card in this file: full width, rounded, with content stacked
 * 6dp apart inside 14dp padding.
 */
@Composable
private fun CaseCard(content: @Composable () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = GaltaTorColors.glassSurfaceStrong,
        border = BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = .30f)),
    ) {
        Column(Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) { content() }
    }
}

/**
 * Modifier order matters here. clip comes before clickable so the press ripple keeps the rounded
 * shape, and padding comes after it so the padded area is part of the tap target.
 */
@Composable
private fun CaseLink(label: String, color: Color = GaltaTorColors.gold300, onClick: () -> Unit) {
    GaltaTorText(
        label,
        modifier = Modifier.clip(RoundedCornerShape(14.dp)).clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 6.dp),
        color = color, fontSize = 13.sp, fontWeight = FontWeight.Bold
    )
}

/**
 * The weighted spacer takes all free width and pushes trailing to the far end of the row. With the
 * default empty trailing, only the back button shows.
 */
@Composable
private fun CaseOfficeBackRow(onBack: () -> Unit, trailing: @Composable () -> Unit = {}) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "بازگشت", tint = GaltaTorColors.textPrimary)
        }
        androidx.compose.foundation.layout.Spacer(Modifier.weight(1f))
        trailing()
    }
}

/**
 * The subtitle joins the case type and status with a bullet and drops blank parts. Type X with a
 * blank status gives just X; both blank give an empty line.
 */
@Composable
internal fun CaseOfficeHeroHeader(caseItem: LegalCaseUi, onBack: () -> Unit, onEdit: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        CaseOfficeBackRow(onBack) {
            IconButton(onClick = onEdit) { Icon(Icons.Outlined.Edit, contentDescription = "ویرایش پرونده", tint = GaltaTorColors.gold400) }
        }
        GaltaTorText(caseItem.title, color = GaltaTorColors.textPrimary, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
        GaltaTorText(
            listOfNotNull(caseItem.caseTypeTitle.ifBlank { null }, caseItem.statusTitle.ifBlank { null }).joinToString(" • "),
            color = GaltaTorColors.textSecondary, fontSize = 13.sp
        )
    }
}

/**
 * The client name is tappable only when a client exists. The star sends the opposite of the
 * current flag, so each tap toggles it.
 */
@Composable
internal fun CaseMasterOverviewCard(
    caseItem: LegalCaseUi,
    client: LegalClientUi?,
    overview: CaseOverviewUiState,
    pendingReviewCount: Int,
    onOpenClient: () -> Unit,
    onOpenReminder: (Long) -> Unit,
    onNewReminder: () -> Unit,
    onTapStatus: () -> Unit,
    onToggleImportant: (Boolean) -> Unit
) = CaseCard {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        GaltaTorText(
            client?.displayName ?: "بدون موکل",
            modifier = Modifier.weight(1f).clickable(enabled = client != null, onClick = onOpenClient),
            color = GaltaTorColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold
        )
        IconButton(onClick = { onToggleImportant(!caseItem.isImportant) }) {
            Icon(
                if (caseItem.isImportant) Icons.Filled.Star else Icons.Outlined.StarOutline,
                contentDescription = if (caseItem.isImportant) "حذف از پرونده‌های مهم" else "افزودن به پرونده‌های مهم",
                tint = GaltaTorColors.gold400
            )
        }
    }
    // Each pair is a label then a value. The filter drops pairs whose value is blank, so an empty
    // branch name adds no line at all.
    listOf(
        "بایگانی" to caseItem.archiveNumber, "شماره پرونده" to caseItem.caseNumber, "طرف مقابل" to caseItem.opponentName,
        "شعبه" to caseItem.branchName, "مجتمع قضایی" to caseItem.courtComplex
    ).filter { it.second.isNotBlank() }.forEach { (label, value) ->
        GaltaTorText("$label: $value", color = GaltaTorColors.textSecondary, fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold)
    }
    // Tapping this line calls onTapStatus, which the wrapper ties to the status dialog. A blank
    // note shows fallback text instead of an empty value.
    GaltaTorText(
        "آخرین وضعیت: " + caseItem.lastStatusNote.ifBlank { "ثبت نشده" },
        modifier = Modifier.fillMaxWidth().clickable(onClick = onTapStatus),
        color = GaltaTorColors.gold300, fontSize = 14.sp, fontWeight = FontWeight.Bold
    )
    GaltaTorText("${overview.documentCount} سند • $pendingReviewCount پیوست در انتظار بررسی", color = GaltaTorColors.textSecondary, fontSize = 12.5.sp)
    // The first reminder in the overview's list stands in as the next one. An empty list shows the
    // create link instead.
    val next = overview.caseReminders.firstOrNull()
    if (next != null) {
        RelatedReminderRow(next) { onOpenReminder(next.id) }
    } else {
        CaseLink("ثبت جلسه یا مهلت", onClick = onNewReminder)
    }
}

/**
 * A null nextAction shows a fallback line, while the open count is printed as given.
 */
@Composable
internal fun CaseNextActionCard(nextAction: CaseActionEntity?, openActionCount: Int, onOpenActions: () -> Unit) = CaseCard {
    GaltaTorText("اقدام بعدی ($openActionCount باز)", color = GaltaTorColors.gold300, fontWeight = FontWeight.ExtraBold)
    GaltaTorText(nextAction?.title ?: "اقدام بازی ثبت نشده است.", color = GaltaTorColors.textPrimary, fontSize = 14.5.sp, fontWeight = FontWeight.Bold)
    CaseLink("اقدامات پرونده", onClick = onOpenActions)
}

/**
 * FlowRow wraps the links onto new lines once they exceed the card width. The client link is added
 * only when a client is known, so onOpenClient never runs without one.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun CaseLawyerWorkbench(
    client: LegalClientUi?,
    onOpenDocuments: () -> Unit,
    onUploadDocument: () -> Unit,
    onReminder: () -> Unit,
    onRequestDocuments: () -> Unit,
    onOpenClient: () -> Unit,
    onStatus: () -> Unit,
    onEdit: () -> Unit,
    onTimeline: () -> Unit,
    onActions: () -> Unit,
    onFinance: () -> Unit,
    onPracticalBriefs: () -> Unit
) = CaseCard {
    GaltaTorText("میزکار وکیل", color = GaltaTorColors.gold300, fontWeight = FontWeight.ExtraBold)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        CaseLink("اسناد", onClick = onOpenDocuments)
        CaseLink("افزودن سند", onClick = onUploadDocument)
        CaseLink("یادآوری", onClick = onReminder)
        CaseLink("درخواست مدارک", onClick = onRequestDocuments)
        if (client != null) CaseLink("موکل", onClick = onOpenClient)
        CaseLink("وضعیت", onClick = onStatus)
        CaseLink("ویرایش", onClick = onEdit)
        CaseLink("گاه‌شمار", onClick = onTimeline)
        CaseLink("اقدامات", onClick = onActions)
        CaseLink("مالی", onClick = onFinance)
        CaseLink("لوایح کاربردی", onClick = onPracticalBriefs)
    }
}

/**
 * A count of 0 replaces the number with the empty message. The per-type lines follow in the order
 * the overview supplies them.
 */
@Composable
internal fun LazyItemScope.CaseDocumentsItem(overview: CaseOverviewUiState, onOpenDocuments: () -> Unit, onUploadDocument: () -> Unit) = CaseCard {
    GaltaTorText(
        if (overview.documentCount == 0) "سندی برای این پرونده ثبت نشده است." else "${overview.documentCount} سند",
        color = GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold
    )
    overview.documentTypeCounts.forEach { GaltaTorText("${it.typeTitle}: ${it.count}", color = GaltaTorColors.textSecondary, fontSize = 13.sp) }
    Row { CaseLink("مشاهده اسناد", onClick = onOpenDocuments); CaseLink("افزودن سند", onClick = onUploadDocument) }
}

/**
 * The countdown line appears only when the overview supplies non-blank text. The create link
 * always comes last.
 */
@Composable
internal fun CaseDeadlinesCard(caseReminders: List<ReminderListItemUi>, nextDeadlineCountdown: String, onOpenReminder: (Long) -> Unit, onNewReminder: () -> Unit) = CaseCard {
    if (nextDeadlineCountdown.isNotBlank()) GaltaTorText(nextDeadlineCountdown, color = GaltaTorColors.warning, fontWeight = FontWeight.ExtraBold)
    caseReminders.forEach { reminder -> RelatedReminderRow(reminder) { onOpenReminder(reminder.id) } }
    CaseLink("ثبت جلسه یا مهلت", onClick = onNewReminder)
}

/**
 * index must lie within attachments, because attachments[index] throws otherwise.
 */
@Composable
internal fun LazyItemScope.CaseAttachmentItem(
    attachments: List<CaseAttachmentUi>,
    index: Int,
    onApproveAttachment: (Long) -> Unit,
    onRejectAttachment: (Long) -> Unit,
    onNeedsCorrection: (Long) -> Unit,
    onExtractAttachment: (Long) -> Unit
) {
    val attachment = attachments[index]
    CaseCard {
        GaltaTorText(attachment.displayName, color = GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold)
        GaltaTorText(
            listOf(attachment.typeTitle, attachment.reviewStatusTitle, attachment.securityHint).filter { it.isNotBlank() }.joinToString(" • "),
            color = GaltaTorColors.textSecondary, fontSize = 12.5.sp
        )
        // Approve, reject and needs-correction appear only for attachments flagged requiresReview.
        // Extraction is offered for every attachment.
        if (attachment.requiresReview) {
            Row {
                CaseLink("تأیید", GaltaTorColors.success) { onApproveAttachment(attachment.id) }
                CaseLink("رد", GaltaTorColors.error) { onRejectAttachment(attachment.id) }
                CaseLink("نیاز به اصلاح", GaltaTorColors.warning) { onNeedsCorrection(attachment.id) }
            }
        }
        CaseLink("استخراج هوشمند") { onExtractAttachment(attachment.id) }
    }
}

/**
 * Only the color reflects whether direct deletion is allowed; the click always reaches
 * onDeleteClick.
 */
@Composable
internal fun CaseDeleteAction(canDeleteDirectly: Boolean, onDeleteClick: () -> Unit) {
    CaseLink("حذف پرونده", if (canDeleteDirectly) GaltaTorColors.error else GaltaTorColors.textMuted, onDeleteClick)
}

/**
 * count is the total shown in the heading. The document and reminder numbers are printed as
 * passed, and nothing here checks that they add up to it.
 */
@Composable
internal fun CaseDeleteGuidanceCard(
    count: Int,
    documentCount: Int,
    reminderCount: Int,
    onOpenDocuments: () -> Unit,
    onOpenFirstReminder: () -> Unit,
    onClear: () -> Unit
) = CaseCard {
    GaltaTorText("حذف این پرونده ممکن نیست ($count مورد متصل)", color = GaltaTorColors.error, fontWeight = FontWeight.ExtraBold)
    GaltaTorText("$documentCount سند و پیوست و $reminderCount یادآوری هنوز به این پرونده متصل است.", color = GaltaTorColors.textSecondary, fontSize = 13.sp)
    Row {
        CaseLink("اسناد", onClick = onOpenDocuments)
        CaseLink("یادآوری", onClick = onOpenFirstReminder)
        CaseLink("بستن", GaltaTorColors.textSecondary, onClear)
    }
}
