/*
 * Builds the office screen for managing the client portal from the view model's state flow, as one
 * right-to-left lazy list. The draft text of each form is held in saveable state, so it survives
 * recreation, and is handed to the section builders together with view model method references.
 * The header, the everyday card and any pending message are always listed. The advanced sections
 * are added only while the advanced flag is on. The remaining composables in the file are the
 * building blocks: the header, the everyday card, selection chips, status headers, the submission
 * review card and the audit card.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.clientportal.ClientPortalShareStatus
import com.galtator.app.domain.clientportal.ClientPortalSubmissionStatus
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.PortalAuditUi
import com.galtator.app.ui.model.PortalSubmissionUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorSpacing
import com.galtator.app.ui.viewmodel.ClientPortalManagementViewModel

/**
 * The office side of the client portal: the everyday invite card first, and behind the advanced
 * toggle the member link, document requests, shared documents, review of received files and the
 * portal's audit, each section from its item.
 */
@Composable
fun ClientPortalManagementRoute(
    viewModel: ClientPortalManagementViewModel,
    onBack: () -> Unit,
    onOpenClientPortal: () -> Unit,
    onOpenInvite: () -> Unit,
) {
    // Each new emission of the view model state recomposes the list and rebuilds every section
    // from it.
    val state by viewModel.state.collectAsState()
    // Every flag and draft here uses rememberSaveable, so typed text and the advanced toggle
    // survive configuration changes.
    val showAdvanced = rememberSaveable { mutableStateOf(false) }
    val linkReason = rememberSaveable { mutableStateOf("") }
    val requestTitle = rememberSaveable { mutableStateOf("") }
    val requestInstructions = rememberSaveable { mutableStateOf("") }
    val shareReason = rememberSaveable { mutableStateOf("") }
    val reviewNote = rememberSaveable { mutableStateOf("") }
    // The whole screen is forced into right-to-left layout, whatever the device locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        GaltaTorBackground {
            // Top and bottom padding keep the first and last cards clear of the screen edges. The
            // spacing between items comes from GaltaTorSpacing.L.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(horizontal = 18.dp),
                contentPadding = PaddingValues(top = 34.dp, bottom = 48.dp),
                verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.L),
            ) {
                item { PortalHeaderItem(onBack, onOpenClientPortal, onOpenInvite) }
                // EverydayCardItem returns something that is then invoked with the list's item
                // scope. The same pattern is used for the message, member, link and chip items.
                item { EverydayCardItem(onOpenInvite, showAdvanced)(this) }
                // The message card is added only while state.message is non-null. Its dismiss
                // action calls clearMessage, which removes the card on the next state emission.
                state.message?.let { message -> item { MessageCardItem(message, viewModel::clearMessage)(this) } }
                // Returning from the LazyColumn builder here stops any further items from being
                // added. While the advanced toggle is off, the list ends after the header, the
                // everyday card and the message.
                if (!showAdvanced.value) return@LazyColumn
                item { PortalSectionTitle("۱. تنظیم اتصال داخلی موکل") }
                // With no client members the member row cannot offer anything to pick, so a hint
                // card asking for an invitation first takes its place.
                if (state.clientMembers.isEmpty()) {
                    item { PortalEmptyCard("ابتدا موکل را به فضای امن پرونده دعوت و دسترسی همین پرونده را برای او فعال کنید.") }
                } else {
                    item { ClientMemberRowItem(state, viewModel::selectClientMember)(this) }
                }
                // One item receives both revokeSelectedClientAccess and linkSelectedClient, along
                // with the saveable reason text used for them.
                item { ClientPortalLinkItem(state, viewModel::selectLegalClient, linkReason, viewModel::revokeSelectedClientAccess, viewModel::linkSelectedClient)(this) }
                // With no available cases a hint card stands in for the case chips.
                if (state.availableCases.isEmpty()) {
                    item { with(AuthorizedCaseHintCard) { invoke() } }
                } else {
                    item { ClientPortalCaseChips(state, viewModel::selectCase)(this) }
                }
                item { with(DocumentRequestSectionTitle) { invoke() } }
                item { ClientPortalRequestFormItem(requestTitle, requestInstructions, state, viewModel::createDocumentRequest) }
                // Only requests of the selected member are listed. When no member is selected,
                // only requests whose clientMemberId is also null pass this filter.
                val requests = state.requests.filter { it.clientMemberId == state.selectedClientMemberId }
                // Keys carry a kind prefix because every item in one LazyColumn must have a unique
                // key. Without it, a request and a share with the same id, say 5, would collide.
                items(requests.size, key = { "request-${requests[it].id}" }) { index ->
                    with(PortalRequestCardItem(requests[index]) { id -> id?.let(viewModel::cancelRequest) }) { invoke() }
                }
                item { with(ShareDocumentSectionTitle) { invoke() } }
                if (state.availableAttachments.isEmpty()) {
                    item { with(SharedDocumentsHintCard) { invoke() } }
                } else {
                    item { AttachmentsRow(state, viewModel::selectAttachment) }
                }
                item { ShareAttachmentItem(shareReason, state, viewModel::shareSelectedAttachment) }
                // Only shares that are still ACTIVE get a revoke row. Revoked or other shares of
                // the selected client are left out.
                val shares = state.selectedClientShares.filter { it.status == ClientPortalShareStatus.ACTIVE }
                items(shares.size, key = { "share-${shares[it].id}" }) { index -> RevokeShareItem(shares[index], viewModel::revokeShare) }
                item { with(ReceivedFilesSectionTitle) { invoke() } }
                // Pending submissions either show a single empty card or one review card each.
                if (state.pendingSubmissions.isEmpty()) {
                    item { with(NoPendingSubmissionsCard) { invoke() } }
                } else {
                    // One SubmissionReviewItem is built for the whole pending list. It receives
                    // the single reviewNote state and the reviewSubmission reference, and each row
                    // then invokes it with its index.
                    val reviews = SubmissionReviewItem(state.pendingSubmissions, reviewNote, viewModel::reviewSubmission)
                    items(state.pendingSubmissions.size, key = { "submission-${state.pendingSubmissions[it].id}" }) { index -> with(reviews) { invoke(index) } }
                }
                item { with(PortalActivitySectionTitle) { invoke() } }
                // Audit entries follow the same pattern as submissions: an empty card, or one
                // keyed row per entry built from a shared AuditItem.
                if (state.audit.isEmpty()) {
                    item { with(NoPortalEventsCard) { invoke() } }
                } else {
                    val audit = AuditItem(state.audit)
                    items(state.audit.size, key = { "audit-${state.audit[it].id}" }) { index -> with(audit) { invoke(index) } }
                }
            }
        }
    }
}

/**
 * Header with a back button and the screen title, then two equal-width buttons for the portal view
 * and the invite flow.
 */
@Composable
internal fun PortalManagementHeader(onBack: () -> Unit, onOpenClientPortal: () -> Unit, onOpenInvite: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.End) {
        // The title takes all width left by the back button. Under RTL the back button sits at the
        // start, which is the right side.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { PortalManagementBackIcon.invoke() }
            GaltaTorText(
                "مدیریت پرتال موکل",
                modifier = Modifier.weight(1f),
                color = GaltaTorColors.gold300,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Right,
            )
        }
        // Both buttons have weight 1, so they split the row evenly whatever their label lengths.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            GaltaTorSecondaryButton("نمای پرتال موکل", onOpenClientPortal, modifier = Modifier.weight(1f))
            GaltaTorSecondaryButton("دعوت موکل", onOpenInvite, modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Everyday card with the main invite button and a button that flips the advanced sections. It does
 * not hold the flag itself: the caller passes showAdvanced in and changes it in onToggleAdvanced.
 */
@Composable
internal fun PortalEverydayCard(onOpenInvite: () -> Unit, showAdvanced: Boolean, onToggleAdvanced: () -> Unit) {
    GaltaTorGlassCard(Modifier.fillMaxWidth(), goldBorder = true) {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.End) {
            GaltaTorText("درخواست مدارک از موکل", color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold)
            GaltaTorText(
                "موکل و پرونده را انتخاب کنید و لینک امن دریافت مدارک را برای او بفرستید.",
                color = GaltaTorColors.textSecondary,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodyMedium,
            )
            GaltaTorPrimaryButton(text = "ارسال درخواست مدارک", onClick = onOpenInvite)
            // The label follows the flag passed in, so it reads "close" only while the advanced
            // sections are shown.
            GaltaTorSecondaryButton(
                text = if (showAdvanced) "بستن تنظیمات پیشرفته" else "تنظیمات پیشرفته پرتال",
                onClick = onToggleAdvanced,
            )
        }
    }
}

/**
 * Tappable two-line chip that is tinted and outlined in teal when selected, and soft-bordered
 * otherwise.
 */
@Composable
internal fun SelectionChip(title: String, subtitle: String, selected: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(14.dp)
    // Clip comes before the background so the fill follows the rounded shape. Clickable comes
    // before the padding, so taps on the padded area also count.
    Column(
        modifier = Modifier
            .widthIn(max = 220.dp)
            .clip(shape)
            .background(if (selected) GaltaTorColors.accentTeal.copy(alpha = 0.20f) else GaltaTorColors.glassSurface)
            .border(1.dp, if (selected) GaltaTorColors.accentTeal else GaltaTorColors.borderSoft, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.End,
    ) {
        // Both lines are held to one line, and the chip width is capped at 220dp, so long titles
        // are cut rather than widening the row.
        GaltaTorText(title, color = GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold, maxLines = 1)
        GaltaTorText(subtitle, color = GaltaTorColors.textMuted, style = MaterialTheme.typography.bodySmall, maxLines = 1)
    }
}

/**
 * Row with a weighted title and a small status label at the end. The accent flag switches the
 * status from muted to gold.
 */
@Composable
internal fun StatusHeader(title: String, status: String, accent: Boolean) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        GaltaTorText(
            title,
            modifier = Modifier.weight(1f),
            color = GaltaTorColors.textPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right,
        )
        GaltaTorText(status, color = if (accent) GaltaTorColors.gold300 else GaltaTorColors.textMuted, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Review card for one received file. The note is hoisted and changed only through onNoteChange.
 * The two buttons report REJECTED or APPROVED through onReview and keep no state of their own.
 */
@Composable
internal fun SubmissionReviewCard(
    submission: PortalSubmissionUi,
    note: String,
    onNoteChange: (String) -> Unit,
    onReview: (ClientPortalSubmissionStatus) -> Unit,
) {
    GaltaTorGlassCard(Modifier.fillMaxWidth(), goldBorder = true) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.End) {
            StatusHeader(submission.displayName, submission.statusTitle, accent = true)
            DetailLine("نوع و حجم", "${submission.mimeType} • ${submission.sizeLabel}")
            DetailLine("نسخه", submission.optimizationLabel)
            GaltaTorTextField(note, onNoteChange, "یادداشت بررسی", singleLine = false, minLines = 2)
            // The reject and approve buttons share the row equally through their weights.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                GaltaTorSecondaryButton("رد سند", { onReview(ClientPortalSubmissionStatus.REJECTED) }, modifier = Modifier.weight(1f))
                GaltaTorPrimaryButton("تأیید و ثبت در پرونده", { onReview(ClientPortalSubmissionStatus.APPROVED) }, modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * Read-only card for one audit event: action and decision, actor and resource. A reason line is
 * added only when the reason is not blank.
 */
@Composable
internal fun PortalAuditCard(item: PortalAuditUi) {
    GaltaTorGlassCard(Modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.End) {
            StatusHeader(item.actionTitle, item.decisionTitle, accent = false)
            DetailLine("کاربر", item.actorTitle)
            DetailLine("مورد", item.resourceTitle)
            if (item.reason.isNotBlank()) DetailLine("دلیل", item.reason)
        }
    }
}
