/*
 * Builds the client portal management screen as one scrolling lazy list.
 * ClientPortalManagementContent owns the LazyColumn. It reads each caller-held MutableState and
 * passes the plain values and setter lambdas to the private LazyListScope extension, which emits
 * every row. The header, the quick invite panel and any pending message are always emitted. The
 * member linking, case requests, attachment sharing, submission review and audit sections follow
 * only when showAdvanced is true. Selections, lists and the running flag come from
 * ClientPortalManagementUiState, and every user action leaves through a callback, so the screen
 * keeps no state beyond the holders passed in.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.InsertDriveFile
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.Campaign
import androidx.compose.material.icons.rounded.Checklist
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Gavel
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material.icons.rounded.Security
import androidx.compose.material.icons.rounded.Send
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.TaskAlt
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.clientportal.ClientPortalRequestStatus
import com.galtator.app.domain.clientportal.ClientPortalShareStatus
import com.galtator.app.domain.clientportal.ClientPortalSubmissionStatus
import com.galtator.app.ui.theme.GaltaTorShapes
import com.galtator.app.ui.theme.GaltaTorSpacing
import com.galtator.app.ui.viewmodel.ClientPortalManagementUiState

/**
 * Emits the screen's items in a fixed top-to-bottom order. It takes plain values rather than
 * MutableState, so it never writes state itself: text edits and the advanced toggle go out through
 * the on...Change lambdas and come back as new arguments on the next composition. The link,
 * revoke-link, request and share buttons are disabled while state.running is true. The
 * cancel-request, withdraw-share and review buttons are not, so changing what a callback needs
 * means updating its enabled check here.
 */
private fun LazyListScope.ClientPortalManagementScreenLazyListScope(
    state: ClientPortalManagementUiState,
    linkReason: String,
    requestTitle: String,
    requestInstructions: String,
    shareReason: String,
    reviewNote: String,
    showAdvanced: Boolean,
    onLinkReasonChange: (String) -> Unit,
    onRequestTitleChange: (String) -> Unit,
    onRequestInstructionChange: (String) -> Unit,
    onShareReasonChange: (String) -> Unit,
    onReviewNoteChange: (String) -> Unit,
    onShowAdvancedChange: (Boolean) -> Unit,
    onBack: () -> Unit,
    onOpenClientPortal: () -> Unit,
    onOpenInvite: () -> Unit,
    onClearMessage: () -> Unit,
    onSelectMember: (Long) -> Unit,
    onSelectLegalClient: (Long) -> Unit,
    onRevokeLink: () -> Unit,
    onLink: (String) -> Unit,
    onSelectCase: (Long) -> Unit,
    onCreateRequest: (String, String) -> Unit,
    onCancelRequest: (Long) -> Unit,
    onSelectAttachment: (Long) -> Unit,
    onShareAttachment: (String) -> Unit,
    onRevokeShare: (Long) -> Unit,
    onReviewSubmission: (Long, ClientPortalSubmissionStatus, String) -> Unit,
) {
    // Always the first row, and its invite action uses the same onOpenInvite as the quick invite
    // button below.
    item {
        PortalHeader(
            onBack = onBack,
            onOpenClientPortal = onOpenClientPortal,
            onOpenInvite = onOpenInvite,
        )
    }
    item {
        // Emitted before the advanced check, so this quick invite panel is visible in both modes.
        PortalPanel(
            title = "دعوة عميل سريعة",
            subtitle = "ابحث عن العميل ثم أرسل دعوته مباشرة. الإعدادات المتقدمة تظهر فقط عند الحاجة.",
            icon = Icons.Rounded.PersonAdd,
        ) {
            PortalPrimaryButton(
                text = "إرسال دعوة عميل",
                icon = Icons.Rounded.PersonAdd,
                onClick = onOpenInvite,
            )
            // The label follows the current flag, and a click sends its negation. For example,
            // showAdvanced false gives onShowAdvancedChange(true), which the caller stores and
            // passes back, so the advanced items appear on recomposition.
            PortalGhostButton(
                text = if (showAdvanced) "إخفاء الإعدادات المتقدمة" else "إظهار الإعدادات المتقدمة",
                icon = Icons.Rounded.Tune,
                onClick = { onShowAdvancedChange(!showAdvanced) },
            )
        }
    }
    // Emitted only while state.message is non-null. The close button only calls onClearMessage, so
    // the row stays until state supplies a null message.
    state.message?.let { message ->
        item {
            PortalPanel {
                Text(
                    text = message,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
                PortalGhostButton(
                    text = "إغلاق",
                    icon = Icons.Rounded.Close,
                    onClick = onClearMessage,
                )
            }
        }
    }
    // Returns from the whole extension, not just one item. With the toggle off nothing below is
    // emitted, so none of the linking, request, sharing, review or audit callbacks can be reached.
    if (!showAdvanced) return

    item {
        PortalSectionHeader("متقدم - المصادر", Icons.Rounded.Tune)
    }
    item {
        Text(
            text = "اختر عميلاً موجوداً في الابتدائيات ثم حدد ملف المكتب الذي سيفعل بوابته.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    // With no client members there is no member picker, so selectedClientMemberId cannot be chosen
    // here. The link, revoke and request buttons further down then stay disabled unless state
    // already holds a selection.
    if (state.clientMembers.isEmpty()) {
        item {
            PortalPanel {
                PortalEmptyState(
                    title = "لا يوجد عملاء في الابتدائيات",
                    body = "خدمة البوابة تقرأ الأعضاء المجازين من الابتدائيات فقط. أضف العميل إلى الابتدائية قبل محاولة دعوته أو ربط ملفه بالبوابة.",
                    icon = Icons.Rounded.PersonAdd,
                )
            }
        }
    } else {
        item {
            // The subtitle joins only the non-null parts with " - ". A phone plus client number 42
            // gives the phone, then the prefixed 42; a null client number leaves just the phone;
            // with neither present it is empty.
            SearchableSelectionField(
                options = state.clientMembers,
                selectedId = state.selectedClientMemberId,
                optionId = { it.memberId },
                optionTitle = { it.name },
                optionSubtitle = { member ->
                    listOf(member.phone, member.clientNumber?.let { "ابتدائي رقم $it" })
                        .filterNotNull()
                        .joinToString(" - ")
                },
                fieldLabel = "الابتدائية",
                searchLabel = "بحث عن عميل في الابتدائيات",
                emptyText = "العميل غير موجود في الابتدائيات",
                leadingIcon = Icons.Rounded.AccountCircle,
                onSelect = { member -> onSelectMember(member.memberId) },
            )
        }
    }
    item {
        Text(
            text = "ربط ملف العميل",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
    }
    item {
        PortalPanel {
            // Picking a legal client only reports its id. Linking happens later through the link
            // button, which checks state.selectedLegalClientId.
            SearchableSelectionField(
                options = state.legalClients,
                selectedId = state.selectedLegalClientId,
                optionId = { it.id },
                optionTitle = { it.name },
                optionSubtitle = { client -> "${client.identityNumber} - ${client.phone}" },
                fieldLabel = "ملف العميل في المكتب",
                searchLabel = "بحث عن ملف عميل",
                leadingIcon = Icons.Rounded.Gavel,
                onSelect = { client -> onSelectLegalClient(client.id) },
            )
            // The reason typed here reaches only onLink. onRevokeLink takes no arguments, so a
            // revoke never carries this text.
            PortalOutlinedText(
                value = linkReason,
                onValueChange = onLinkReasonChange,
                label = "سبب إعادة الربط عند تغيير الملف",
                maxLines = 2,
            )
            if (state.linkedLegalClients.isNotEmpty()) {
                Text(
                    text = "لإلغاء ربط ملف: اختر المصدر المطلوب ثم اختر ملف العميل وادخل السبب.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(GaltaTorSpacing.m)) {
                // Revoke needs a selected member and at least one existing link, but no selected
                // legal client. Which link is removed is left to the callback.
                Button(
                    onClick = onRevokeLink,
                    enabled = !state.running && state.selectedClientMemberId != null && state.linkedLegalClients.isNotEmpty(),
                    modifier = Modifier.weight(1f),
                ) { Text("إلغاء ربط") }
                // Link needs both a member and a legal client selected. The reason is not checked,
                // so a blank reason is passed through unchanged.
                Button(
                    onClick = { onLink(linkReason) },
                    enabled = !state.running && state.selectedClientMemberId != null && state.selectedLegalClientId != null,
                    modifier = Modifier.weight(1f),
                ) { Text("ربط") }
            }
            if (state.linkedLegalClients.isEmpty()) {
                Text("لا يوجد ملف مرتبط بهذا المصدر حالياً.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            } else {
                // The first three links are numbered from 1, with their id as the value. Any
                // further links put the id in the title and show a fixed value instead. With five
                // links: rows 1 to 3 are numbered, then come two id-titled rows.
                state.linkedLegalClients.take(3).forEachIndexed { index, link ->
                    PortalStatLine("ملف مرتبط ${index + 1}", "#${link.legalClientId}")
                }
                state.linkedLegalClients.drop(3).forEach { link -> PortalStatLine("ملف مرتبط #${link.legalClientId}", "مفعل") }
            }
        }
    }
    item {
        PortalSectionHeader("طلبات وملفات البوابة", Icons.Rounded.Checklist)
    }
    // Without visible cases the picker is replaced, so selectedCaseId cannot be chosen here and
    // the request button stays disabled unless state already has a case.
    if (state.availableCases.isEmpty()) {
        item {
            PortalPanel {
                PortalEmptyState(
                    title = "لا توجد قضايا منشورة",
                    body = "الطلبات تعتمد على القضايا الظاهرة للعميل. أظهر قضية من ادارة القضايا أولاً.",
                    icon = Icons.Rounded.Gavel,
                )
            }
        }
    } else {
        item {
            // Case options use their own header and footer strings as title and subtitle.
            SearchableSelectionField(
                options = state.availableCases,
                selectedId = state.selectedCaseId,
                optionId = { it.id },
                optionTitle = { it.header },
                optionSubtitle = { it.footer },
                fieldLabel = "القضية المرتبطة",
                searchLabel = "بحث عن قضية",
                leadingIcon = Icons.Rounded.Gavel,
                onSelect = { choice -> onSelectCase(choice.id) },
            )
        }
    }
    item {
        Text("طلب مستند جديد", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
    }
    item {
        Column(verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.s)) {
            // Title and instructions are held by the caller and forwarded unchanged to
            // onCreateRequest. Nothing here clears them after sending.
            PortalOutlinedText(
                value = requestTitle,
                onValueChange = onRequestTitleChange,
                label = "عنوان الطلب",
            )
            PortalOutlinedText(
                value = requestInstructions,
                onValueChange = onRequestInstructionChange,
                label = "تعليمات للعميل",
                minLines = 2,
                maxLines = 3,
            )
            // Enabled only when not running, with a member and a case selected and a non-blank
            // title; the instructions may be empty. For example, a title of only spaces keeps the
            // button disabled.
            PortalPrimaryButton(
                text = "إرسال الطلب للعميل",
                icon = Icons.Rounded.Send,
                loading = state.running,
                enabled = !state.running && state.selectedClientMemberId != null && state.selectedCaseId != null && requestTitle.isNotBlank(),
                onClick = { onCreateRequest(requestTitle, requestInstructions) },
            )
        }
    }
    // Only requests of the selected client member are listed; none while no member is selected.
    items(state.requests.filter { request -> state.selectedClientMemberId != null && request.clientMemberId == state.selectedClientMemberId }.take(12), 
        key = { request -> "request-${request.id}" }
    ) { request ->
        PortalListRow(
            title = request.title,
            subtitle = "${request.caseLabel} - ${request.clientName} - ${request.statusLabel}",
            icon = Icons.Rounded.Checklist,
            trailing = {
                if (request.status == ClientPortalRequestStatus.OPEN) {
                    // Cancel is offered only for OPEN requests; other statuses get no trailing
                    // action. The list shows at most the first 12 matching requests, in state
                    // order.
                    PortalGhostButton(
                        text = "إلغاء",
                        icon = Icons.Rounded.Close,
                        onClick = { onCancelRequest(request.id) },
                    )
                }
            },
        )
    }
    item {
        PortalSectionHeader("نشر ملف مرفوع", Icons.Rounded.Share)
    }
    // An empty attachment list hides both the picker and the share form. The active share rows
    // below are still emitted, because they sit outside this branch.
    if (state.availableAttachments.isEmpty()) {
        item {
            PortalPanel {
                PortalEmptyState(
                    title = "لا توجد ملفات للقضية المختارة",
                    body = "ارفع ملفاً من شاشة تفاصيل الدعوى أولاً ثم عد إلى شاشة إدارة بوابة العميل.",
                    icon = Icons.Rounded.Gavel,
                )
            }
        }
    } else {
        item {
            SearchableSelectionField(
                options = state.availableAttachments,
                selectedId = state.selectedAttachmentId,
                optionId = { it.id },
                optionTitle = { it.fileName },
                optionSubtitle = { it.category },
                fieldLabel = "الملف المرفوع",
                searchLabel = "بحث عن ملف",
                leadingIcon = Icons.AutoMirrored.Rounded.InsertDriveFile,
                onSelect = { attachment -> onSelectAttachment(attachment.id) },
            )
        }
        item {
            // The share form uses GaltaTorPanel with its own full-width padded column rather than
            // PortalPanel.
            GaltaTorPanel {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(GaltaTorSpacing.m),
                    verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.s),
                ) {
                    PortalOutlinedText(
                        value = shareReason,
                        onValueChange = onShareReasonChange,
                        label = "سبب نشر الملف للعميل",
                        minLines = 2,
                        maxLines = 3,
                    )
                    // Sharing needs a selected attachment and a non-blank reason. Only the reason
                    // is passed to onShareAttachment; the attachment id is not an argument.
                    PortalPrimaryButton(
                        text = "تنزيلة/نشر للعميل",
                        enabled = !state.running && state.selectedAttachmentId != null && shareReason.isNotBlank(),
                        loading = state.running,
                        onClick = { onShareAttachment(shareReason) },
                    )
                }
            }
        }
    }
    // Only ACTIVE shares are listed, each with a withdraw button. Keys carry a type prefix such as
    // share- or request- because Compose requires keys to be unique across the whole lazy list,
    // and raw ids of different kinds can coincide.
    items(state.selectedClientShares.filter { it.status == ClientPortalShareStatus.ACTIVE },
        key = { "share-${it.id}" }
    ) { share ->
        PortalListRow(
            title = share.caseLabel,
            subtitle = "مؤمن الإصدار ${share.pinnedVersionId} - ${share.clientName} - ${share.statusLabel}",
            icon = Icons.Rounded.Share,
            trailing = {
                PortalGhostButton(
                    text = "سحب",
                    icon = Icons.Rounded.TaskAlt,
                    onClick = { onRevokeShare(share.id) },
                )
            },
        )
    }
    item {
        PortalSectionHeader("مراجعة رفع العميل", Icons.Rounded.TaskAlt)
    }
    // Each pending submission gets its own card; with none, a single empty-state panel stands in.
    if (state.pendingSubmissions.isEmpty()) {
        item {
            PortalPanel {
                PortalEmptyState(
                    title = "لا توجد رفعات جديدة",
                    body = "عند رفع العميل مستنداً جديداً ستظهر البطاقة هنا لمراجعتها.",
                    icon = Icons.Rounded.TaskAlt,
                )
            }
        }
    } else {
        items(state.pendingSubmissions, 
            key = { "submission-${it.id}" }) { submission ->
            PortalPanel(
                title = submission.title,
                subtitle = "${submission.fileName} - ${submission.categoryLabel}",
                icon = Icons.AutoMirrored.Rounded.InsertDriveFile,
            ) {
                // One reviewNote is shared by every card. Text typed in one card shows in all of
                // them and is sent with whichever submission is accepted or rejected next.
                OutlinedTextField(
                    value = reviewNote,
                    onValueChange = onReviewNoteChange,
                    label = { Text("ملاحظة المراجعة") },
                    modifier = Modifier.fillMaxWidth().heightIn(max = 96.dp),
                    minLines = 2,
                    maxLines = 3,
                    shape = GaltaTorShapes.medium,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(GaltaTorSpacing.s)) {
                    // Accept and reject differ only in the status sent. Neither is disabled while
                    // state.running is true, and the note may be blank.
                    Button(onClick = {
                        onReviewSubmission(
                            submission.id,
                            ClientPortalSubmissionStatus.ACCEPTED,
                            reviewNote,
                        )
                    }, modifier = Modifier.weight(1f)) { Text("قبول") }
                    Button(onClick = {
                        onReviewSubmission(
                            submission.id,
                            ClientPortalSubmissionStatus.REJECTED,
                            reviewNote,
                        )
                    }, modifier = Modifier.weight(1f)) { Text("رفض") }
                }
            }
        }
    }
    item {
        PortalSectionHeader("سجل حماية البوابة", Icons.Rounded.Security)
    }
    if (state.audit.isEmpty()) {
        item {
            PortalPanel {
                PortalEmptyState(
                    title = "لا يوجد سجل بعد",
                    body = "ستظهر هنا أحداث الربط والمشاهدة وإنهاء الجلسات وإلغاء النشر.",
                    icon = Icons.Rounded.Security,
                )
            }
        }
    } else {
        // Shows at most the first 50 audit events, in the order state provides them.
        items(state.audit.take(50), 
            key = { "audit-${it.id}" }) { event ->
            PortalListRow(event.label, event.detail, Icons.Rounded.Campaign)
        }
    }
}

/**
 * Hosts the screen. Each MutableState's value is read inside the LazyColumn content, so a write
 * from a setter lambda recomposes the list with the new text or toggle. The caller owns these
 * holders, so their values last only as long as the caller keeps them.
 */
@Composable
internal fun ClientPortalManagementContent(
    onBack: () -> Unit,
    onOpenClientPortal: () -> Unit,
    onOpenInvite: () -> Unit,
    showAdvanced: MutableState<Boolean>,
    state: ClientPortalManagementUiState,
    onClearMessage: () -> Unit,
    onSelectMember: (Long) -> Unit,
    onSelectLegalClient: (Long) -> Unit,
    linkReason: MutableState<String>,
    onRevokeLink: () -> Unit,
    onLink: (String) -> Unit,
    onSelectCase: (Long) -> Unit,
    requestTitle: MutableState<String>,
    requestInstructions: MutableState<String>,
    onCreateRequest: (String, String) -> Unit,
    onCancelRequest: (Long) -> Unit,
    onSelectAttachment: (Long) -> Unit,
    shareReason: MutableState<String>,
    onShareAttachment: (String) -> Unit,
    onRevokeShare: (Long) -> Unit,
    reviewNote: MutableState<String>,
    onReviewSubmission: (Long, ClientPortalSubmissionStatus, String) -> Unit,
) {
    // contentPadding, unlike modifier padding, lets items scroll through the top and bottom gaps
    // instead of being clipped at them.
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 18.dp),
        contentPadding = PaddingValues(
            top = 34.dp,
            bottom = 48.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.l),
    ) {
        // Each setter lambda writes straight into its holder, closing the loop that starts with
        // passing .value. Passing a plain value without a matching setter would leave that field
        // unable to change.
        ClientPortalManagementScreenLazyListScope(
            state = state,
            linkReason = linkReason.value,
            requestTitle = requestTitle.value,
            requestInstructions = requestInstructions.value,
            shareReason = shareReason.value,
            reviewNote = reviewNote.value,
            showAdvanced = showAdvanced.value,
            onLinkReasonChange = { linkReason.value = it },
            onRequestTitleChange = { requestTitle.value = it },
            onRequestInstructionChange = { requestInstructions.value = it },
            onShareReasonChange = { shareReason.value = it },
            onReviewNoteChange = { reviewNote.value = it },
            onShowAdvancedChange = { showAdvanced.value = it },
            onBack = onBack,
            onOpenClientPortal = onOpenClientPortal,
            onOpenInvite = onOpenInvite,
            onClearMessage = onClearMessage,
            onSelectMember = onSelectMember,
            onSelectLegalClient = onSelectLegalClient,
            onRevokeLink = onRevokeLink,
            onLink = onLink,
            onSelectCase = onSelectCase,
            onCreateRequest = onCreateRequest,
            onCancelRequest = onCancelRequest,
            onSelectAttachment = onSelectAttachment,
            onShareAttachment = onShareAttachment,
            onRevokeShare = onRevokeShare,
            onReviewSubmission = onReviewSubmission,
        )
    }
}
