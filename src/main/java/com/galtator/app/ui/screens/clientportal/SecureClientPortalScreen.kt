/*
 * Shows a client's secure portal and lets the client send a file against a document request.
 * SecureClientPortalRoute reads ClientPortalViewModel's state and keeps the screen's own choices
 * in saveable state: the chosen request, two confirmation flags and the image mode. It turns the
 * stateless SecureClientPortalScreen's callbacks into view model calls. A file moves through this
 * path: pickFile tells GaltaTorLockGuard the app is leaving, then opens the system document
 * picker. The result callback ends the guard, flags staging and runs stageFilePick in a coroutine.
 * onSubmit then passes the request id and both flags to submitStagedDocument. The remaining
 * internal composables draw the cards, rows and size text the screen is built from.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.clientportal.ClientPortalAttachmentSummary
import com.galtator.app.domain.clientportal.ClientPortalCaseSummary
import com.galtator.app.domain.clientportal.ClientPortalReminderSummary
import com.galtator.app.domain.media.ImageOptimizationMode
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorFilterChip
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.PortalRequestUi
import com.galtator.app.ui.model.PortalSubmissionUi
import com.galtator.app.ui.security.GaltaTorLockGuard
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import com.galtator.app.ui.theme.GaltaTorSpacing
import com.galtator.app.ui.viewmodel.ClientPortalViewModel
import com.galtator.app.ui.viewmodel.SecureClientPortalUiState
import kotlinx.coroutines.launch

/**
 * Only this composable in the file touches the view model or starts the system picker.
 * SecureClientPortalScreen receives plain values and lambdas from it.
 */
@Composable
fun SecureClientPortalRoute(
    viewModel: ClientPortalViewModel,
    onBack: () -> Unit,
) {
    // stageFilePick receives the State holder itself rather than its value, so it can read state
    // later than this composition. Every read in this function goes through state.value at the
    // moment of the call.
    val state = viewModel.state.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // 0L is the starting value and means no request has been chosen. In that case pickFile finds
    // no match and uses its fallback MIME list, unless some request really has id 0. This same
    // value is sent as requestId to submitStagedDocument.
    var selectedRequestId by rememberSaveable { mutableLongStateOf(0L) }
    // Both confirmation flags start false and survive recreation through rememberSaveable. Only
    // onSubmit clears them.
    var ownershipConfirmed by rememberSaveable { mutableStateOf(false) }
    var noKnownMalwareConfirmed by rememberSaveable { mutableStateOf(false) }
    // The mode is kept as its enum name, and the next line turns it back into a value on each
    // composition.
    var optimizationModeName by rememberSaveable { mutableStateOf(ImageOptimizationMode.SMART_READING.name) }
    // enumValueOf throws on a name that matches no entry. runCatching turns that into
    // SMART_READING, so a stored name with no matching entry falls back instead of crashing.
    val optimizationMode = runCatching { enumValueOf<ImageOptimizationMode>(optimizationModeName) }
        .getOrDefault(ImageOptimizationMode.SMART_READING)
    // This callback runs for every picker result, a cancel included. That makes its
    // endExternalActivity call pair with the beginExternalActivity in pickFile. A null uri means
    // nothing was chosen, so no staging starts.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        GaltaTorLockGuard.endExternalActivity()
        if (uri != null) {
            // Staging is flagged before the coroutine starts, so the pick and submit buttons are
            // disabled from the next frame while stageFilePick runs.
            viewModel.setStaging(true)
            scope.launch {
                // optimizationMode is the value held by the composition that built this callback,
                // so a mode change applies to files picked after it.
                stageFilePick(viewModel, state, context, uri, optimizationMode)
            }
        }
    }

    fun pickFile() {
        // Worked example: acceptedMimeTypes "image/png, application/pdf," splits into "image/png",
        // " application/pdf" and "". Trimming and the blank filter leave image/png and
        // application/pdf. The three-type default applies only when no request has the selected
        // id. A request whose string holds only blanks or commas yields an empty array, not the
        // default.
        val accepted = state.value.requests
            .firstOrNull { it.id == selectedRequestId }
            ?.acceptedMimeTypes
            ?.split(',')
            ?.map { it.trim() }
            ?.filter { it.isNotBlank() }
            ?.toTypedArray()
            ?: arrayOf("application/pdf", "image/jpeg", "image/png")
        // The picker leaves the app; the lock guard is told so, and told again if launching fails.
        GaltaTorLockGuard.beginExternalActivity()
        // The array becomes the MIME filter passed to the OpenDocument contract.
        runCatching { launcher.launch(accepted) }
            .onFailure { GaltaTorLockGuard.endExternalActivity() }
    }

    // With nothing staged, the view model is told to clear staged-file state for the mode change.
    // Otherwise the staged file is discarded, and the view model asks for the file again, to be
    // staged in the new mode.
    fun optimizeExistingFile() {
        // The staged file is read at call time. By then the caller has already stored the new mode
        // name.
        val pending = state.value.stagedFile
        if (pending == null) {
            viewModel.clearStagedFileForOptimizationChange()
        } else {
            // The discard is a suspend call, so it runs in this route's coroutine scope. That
            // scope is cancelled when the route leaves composition.
            scope.launch {
                discardStagedClientPortalFile(context, pending, viewModel)
            }
        }
    }

    // Both confirmation flags are reset right after each submit call, whatever the outcome, so
    // every later submission needs them ticked again. onOptimizationModeChange stores the new name
    // before discarding the staged file, so that the next pick is staged in the new mode.
    SecureClientPortalScreen(
        state = state.value,
        selectedRequestId = selectedRequestId,
        ownershipConfirmed = ownershipConfirmed,
        noKnownMalwareConfirmed = noKnownMalwareConfirmed,
        optimizationMode = optimizationMode,
        onBack = onBack,
        onSelectCase = viewModel::selectCase,
        onSelectRequest = { selectedRequestId = it },
        onOwnershipChange = { ownershipConfirmed = it },
        onNoMalwareChange = { noKnownMalwareConfirmed = it },
        onOptimizationModeChange = { mode ->
            optimizationModeName = mode.name
            optimizeExistingFile()
        },
        onPickFile = { pickFile() },
        onSubmit = {
            viewModel.submitStagedDocument(
                requestId = selectedRequestId,
                ownershipConfirmed = ownershipConfirmed,
                noKnownMalwareConfirmed = noKnownMalwareConfirmed,
            )
            ownershipConfirmed = false
            noKnownMalwareConfirmed = false
        },
        onAuthorizeDownload = viewModel::authorizeDownload,
        onClearMessage = viewModel::clearMessage,
    )
}

/**
 * Holds no state of its own: it draws one LazyColumn from the given state and values, and every
 * user action leaves through a callback. Sections come in a fixed order: header, privacy card,
 * optional message, cases, reminders, shared files, document requests with the upload card, then
 * submissions. Each empty section shows one empty card in place of its rows.
 */
@Composable
fun SecureClientPortalScreen(
    state: SecureClientPortalUiState,
    selectedRequestId: Long,
    ownershipConfirmed: Boolean,
    noKnownMalwareConfirmed: Boolean,
    optimizationMode: ImageOptimizationMode,
    onBack: () -> Unit,
    onSelectCase: (Long) -> Unit,
    onSelectRequest: (Long) -> Unit,
    onOwnershipChange: (Boolean) -> Unit,
    onNoMalwareChange: (Boolean) -> Unit,
    onOptimizationModeChange: (ImageOptimizationMode) -> Unit,
    onPickFile: () -> Unit,
    onSubmit: () -> Unit,
    onAuthorizeDownload: (Long) -> Unit,
    onClearMessage: () -> Unit,
) {
    GaltaTorBackground {
        // Every title, empty card and row below is its own item in this single LazyColumn. All
        // keys given below therefore share one key space and must be unique across sections.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp),
            contentPadding = PaddingValues(top = 34.dp, bottom = 48.dp),
            verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.L),
        ) {
            item {
                PortalHeader(onBack = onBack)
            }
            item {
                ClientPrivacyCard()
            }
            // The message item exists only while message is non-null. Dismissing it calls
            // onClearMessage.
            state.message?.let { message ->
                item {
                    PortalMessageCard(message = message, onDismiss = onClearMessage)
                }
            }
            // While the portal is unavailable, only the header, privacy card, any message and this
            // notice are shown.
            if (!state.available) {
                item {
                    PortalEmptyCard("امکان بارگذاری یک پرتال امن فراهم نشده است.")
                }
                // Leaves the LazyColumn content lambda early, so none of the sections below are
                // added.
                return@LazyColumn
            }
            item {
                PortalSectionTitle("پرونده‌های شما")
            }
            if (state.cases.isEmpty()) {
                item { PortalEmptyCard("هنوز پرونده فعالی برای پرتال شما ثبت نشده است.") }
            } else {
                item {
                    // Cases scroll sideways in a nested LazyRow. Nesting is allowed here because
                    // the inner list scrolls across the outer one.
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Case chips are placed by index with no key. The chip whose caseId equals
                        // selectedCaseId is drawn as selected, and a tap passes its caseId to
                        // onSelectCase.
                        items(state.cases.size) { index ->
                            val summary = state.cases[index]
                            ClientCaseChip(
                                summary = summary,
                                selected = summary.caseId == state.selectedCaseId,
                                onClick = { onSelectCase(summary.caseId) },
                            )
                        }
                    }
                }
            }
            item {
                PortalSectionTitle("جلسات، دادگاه‌ها و اقدام‌های مهم")
            }
            if (state.visibleReminders.isEmpty()) {
                item { PortalEmptyCard("برای پرونده انتخاب‌شده یادآوری منتشرشده‌ای وجود ندارد.") }
            } else {
                // The "reminder-" prefix keeps these keys apart from the attachment and request
                // keys, which may reuse the same numbers. For example, reminderId 7 and shareId 7
                // become "reminder-7" and "attachment-7". Compose throws if one lazy list holds a
                // key twice.
                items(
                    count = state.visibleReminders.size,
                    key = { index -> "reminder-${state.visibleReminders[index].reminderId}" },
                ) { index ->
                    ClientReminderCard(item = state.visibleReminders[index])
                }
            }
            item {
                PortalSectionTitle("مدارک اشتراکی")
            }
            if (state.visibleAttachments.isEmpty()) {
                item { PortalEmptyCard("فقط فایل‌هایی دیده می‌شوند که صریحاً برای شما منتشر شده‌اند.") }
            } else {
                items(
                    count = state.visibleAttachments.size,
                    key = { index -> "attachment-${state.visibleAttachments[index].shareId}" },
                ) { index ->
                    val item = state.visibleAttachments[index]
                    // The share id is captured for each item, so each card's button asks about its
                    // own share only.
                    SharedAttachmentCard(
                        item = item,
                        onDownload = { onAuthorizeDownload(item.shareId) },
                    )
                }
            }
            item {
                PortalSectionTitle("درخواست‌های استعلام مدرک")
            }
            if (state.requests.isEmpty()) {
                item { PortalEmptyCard("درخواست استعلام بازی برای دفتر شما ثبت نشده است.") }
            } else {
                items(
                    count = state.requests.size,
                    key = { index -> "request-${state.requests[index].id}" },
                ) { index ->
                    val request = state.requests[index]
                    // Tapping a request only sets selectedRequestId in the route. That value
                    // drives this card's gold border, the MIME filter of the next pick and the
                    // requestId sent on submit.
                    ClientDocumentRequestCard(
                        request = request,
                        selected = request.id == selectedRequestId,
                        onClick = { onSelectRequest(request.id) },
                    )
                }
                // The upload card is built only in this branch, so with no requests there is no
                // way to pick or submit a file.
                item {
                    GaltaTorGlassCard(
                        modifier = Modifier.fillMaxWidth(),
                        goldBorder = true,
                    ) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.M),
                            horizontalAlignment = Alignment.End,
                        ) {
                            ImageOptimizationModeSelector(
                                mode = optimizationMode,
                                onModeChange = onOptimizationModeChange,
                            )
                            // Disabled while state.staging is true. The route sets that flag as
                            // soon as a file comes back from the picker.
                            GaltaTorSecondaryButton(
                                text = if (state.staging) "در حال پردازش فایل..." else "انتخاب فایل",
                                enabled = !state.staging,
                                onClick = onPickFile,
                            )
                            // The file details, both confirmations and the submit button appear
                            // only once a staged file exists.
                            if (state.stagedFile != null) {
                                DetailLine("فایل آماده", state.stagedFile.displayName)
                                // The input size and the size to be sent both go through
                                // formatBytes, so 2_500_000 bytes shows as 2.38 in megabytes.
                                DetailLine("حجم ورودی", formatBytes(state.stagedFile.originalSizeBytes))
                                DetailLine("حجم ارسال", formatBytes(state.stagedFile.sizeBytes))
                                // The optimized flag picks the wording here, and only an optimized
                                // file also names its mode's title.
                                DetailLine(
                                    "حالت پردازش",
                                    if (state.stagedFile.optimized) {
                                        "بهینه‌سازی شده (${state.stagedFile.optimizationMode.titleFa})"
                                    } else {
                                        "بدون تغییر فایل اصلی"
                                    },
                                )
                                ConfirmationRow(
                                    text = "این فایل را خودم فراهم کرده‌ام و اجازه ارسال برای پرونده دارم.",
                                    checked = ownershipConfirmed,
                                    onCheckedChange = onOwnershipChange,
                                )
                                ConfirmationRow(
                                    text = "تأیید می‌کنم فایل بدافزار شناخته‌شده‌ای ندارد.",
                                    checked = noKnownMalwareConfirmed,
                                    onCheckedChange = onNoMalwareChange,
                                )
                                // Whether this button is enabled depends only on staging, not on
                                // the two boxes. The boxes' values go to submitStagedDocument, and
                                // the route clears them after the call.
                                GaltaTorPrimaryButton(
                                    text = if (state.staging) "در حال ارسال..." else "ارسال برای بررسی",
                                    enabled = !state.staging,
                                    onClick = onSubmit,
                                )
                            }
                        }
                    }
                }
            }
            item {
                PortalSectionTitle("ارسال‌های شما")
            }
            if (state.submissions.isEmpty()) {
                item { PortalEmptyCard("هنوز هیچ فایلی برای بررسی وکیل ارسال نکرده‌اید.") }
            } else {
                // Submissions are keyed by their raw id with no prefix. That key must still differ
                // from every other key in this LazyColumn.
                items(state.submissions.size, key = { index -> state.submissions[index].id }) { index ->
                    ClientSubmissionCard(item = state.submissions[index])
                }
            }
        }
    }
}

@Composable
internal fun PortalHeader(onBack: () -> Unit) {
    // The weighted spacer takes all free width. This pushes the back button to the start edge and
    // the title column to the end edge.
    Row(modifier = Modifier.fillMaxWidth()) {
        GaltaTorTextButton(text = "خروج/بازگشت", onClick = onBack)
        Spacer(Modifier.weight(1f))
        Column(horizontalAlignment = Alignment.End) {
            GaltaTorText(
                text = "پرتال امن موکل",
                color = GaltaTorColors.TextPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.headlineSmall,
            )
            GaltaTorText(
                text = "فقط اطلاعات مجاز و صریحاً به‌اشتراک‌گذاشته‌شده",
                color = GaltaTorColors.Gold300,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
internal fun ClientPrivacyCard() {
    // Static card: nothing on it comes from state, and it has no actions.
    GaltaTorGlassCard(
        modifier = Modifier.fillMaxWidth(),
        goldBorder = true,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.S),
            horizontalAlignment = Alignment.End,
        ) {
            GaltaTorText(
                text = "صفحه بداخل برنامه هر دفتر قرار ندارد",
                color = GaltaTorColors.TextPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.titleMedium,
            )
            GaltaTorText(
                text = "اطلاعات هر دفتر پس از ورود با کد و رمز مخصوص همان دفتر از همان دستگاه بارگذاری می‌شود. داده‌ها محلی می‌مانند و داشبورد قابل اشتراک یا ارسال به دفتر دیگر وجود ندارد.",
                color = GaltaTorColors.TextMuted,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
internal fun ClientCaseChip(summary: ClientPortalCaseSummary, selected: Boolean, onClick: () -> Unit) {
    // clip comes before background and clickable, so the fill and the touch ripple follow the
    // rounded shape. padding comes after clickable, so the whole padded chip answers taps.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(GaltaTorRadius.Medium))
            .background(if (selected) GaltaTorColors.Gold400 else GaltaTorColors.GlassSurfaceStrong)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.End,
    ) {
        GaltaTorText(
            text = summary.title,
            color = if (selected) GaltaTorColors.Navy950 else GaltaTorColors.TextPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge,
        )
        // A blank archiveNumber falls back to statusTitle, so the second line never shows an empty
        // number.
        GaltaTorText(
            text = summary.archiveNumber.ifBlank { summary.statusTitle },
            color = if (selected) GaltaTorColors.Navy800 else GaltaTorColors.TextMuted,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

@Composable
internal fun ClientReminderCard(item: ClientPortalReminderSummary) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.End,
        ) {
            GaltaTorText(
                text = item.title,
                color = GaltaTorColors.TextPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.titleMedium,
            )
            DetailLine("نوع", item.kindTitle)
            DetailLine("تاریخ", item.dateLabel)
            // The date row is always shown; the time row appears only for a non-blank timeLabel.
            if (item.timeLabel.isNotBlank()) DetailLine("ساعت", item.timeLabel)
        }
    }
}

@Composable
internal fun SharedAttachmentCard(
    item: ClientPortalAttachmentSummary,
    onDownload: () -> Unit,
) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth(), goldBorder = true) {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.End,
        ) {
            GaltaTorText(
                text = item.displayName,
                color = GaltaTorColors.TextPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.titleMedium,
            )
            DetailLine("نوع سند", item.attachmentType)
            DetailLine("MIME", item.mimeType)
            // sizeBytes is nullable. When it is null the size row is left out; otherwise the plain
            // number is shown without formatBytes.
            item.sizeBytes?.let { DetailLine("حجم", it.toString()) }
            GaltaTorText(
                text = "دریافت فایل فقط از مسیر امن و موقت سامانه انجام می‌شود.",
                color = GaltaTorColors.TextMuted,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The button only reports the tap; the caller binds which share id it authorizes.
            GaltaTorSecondaryButton(
                text = "بررسی مجوز دریافت امن",
                onClick = onDownload,
            )
        }
    }
}

@Composable
internal fun ClientDocumentRequestCard(
    request: PortalRequestUi,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // clickable goes on the card's own modifier, so a tap anywhere on the card selects the
    // request. goldBorder is on only for the selected card.
    GaltaTorGlassCard(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        goldBorder = selected,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.End,
        ) {
            // Arrangement.Start plus the weighted spacer below puts the status at the start edge
            // and the title at the end edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                GaltaTorText(
                    text = request.statusTitle,
                    color = GaltaTorColors.Warning,
                    style = MaterialTheme.typography.labelMedium,
                )
                Spacer(Modifier.weight(1f))
                GaltaTorText(
                    text = request.title,
                    color = GaltaTorColors.TextPrimary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            if (request.instructions.isNotBlank()) {
                DetailLine("توضیح وکیل", request.instructions)
            }
            // Shows the raw comma-separated string, the same text pickFile splits into the picker
            // filter.
            DetailLine("فرمت‌های مجاز", request.acceptedMimeTypes)
            DetailLine("حداکثر حجم", request.maxSizeLabel)
        }
    }
}

@Composable
internal fun ClientSubmissionCard(item: PortalSubmissionUi) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.End,
        ) {
            GaltaTorText(
                text = item.displayName,
                color = GaltaTorColors.TextPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.titleMedium,
            )
            DetailLine("وضعیت", item.statusTitle)
            DetailLine("نوع", item.mimeType)
            DetailLine("حجم", item.sizeLabel)
            // The optimization, review-note and quarantine-id rows appear only when their values
            // are non-blank or non-null.
            if (item.optimizationLabel.isNotBlank()) {
                DetailLine("بهینه‌سازی", item.optimizationLabel)
            }
            if (item.reviewNote.isNotBlank()) DetailLine("نظر وکیل", item.reviewNote)
            item.approvedAttachmentId?.let { id -> DetailLine("شناسه قرنطینه پرونده", id.toString()) }
        }
    }
}

/**
 * The text takes weight 1f, which leaves the checkbox its natural size at the end of the row. The
 * checkbox only reports the new value; the caller's state decides what is drawn.
 */
@Composable
internal fun ConfirmationRow(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End,
    ) {
        GaltaTorText(
            text = text,
            modifier = Modifier.weight(1f),
            color = GaltaTorColors.TextSecondary,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.bodyMedium,
        )
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = GaltaTorColors.Gold400,
                uncheckedColor = GaltaTorColors.BorderSoft,
                checkmarkColor = GaltaTorColors.Navy950,
            ),
        )
    }
}

/**
 * Spans the full width and is right-aligned, like the rest of this screen's text.
 */
@Composable
internal fun PortalSectionTitle(text: String) {
    GaltaTorText(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = GaltaTorColors.Gold300,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Right,
        style = MaterialTheme.typography.titleLarge,
    )
}

/**
 * Joins label and value as "label: value" on one full-width line. An empty value still shows the
 * label and colon.
 */
@Composable
internal fun DetailLine(label: String, value: String) {
    GaltaTorText(
        text = "$label: $value",
        modifier = Modifier.fillMaxWidth(),
        color = GaltaTorColors.TextSecondary,
        textAlign = TextAlign.Right,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * A single muted line on a card, used in place of a section's rows when that section is empty.
 */
@Composable
internal fun PortalEmptyCard(text: String) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        GaltaTorText(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.TextMuted,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Shows the view model's message with a close button. onDismiss is the route's clearMessage, which
 * removes this item once message becomes null.
 */
@Composable
internal fun PortalMessageCard(
    message: String,
    onDismiss: () -> Unit,
) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End,
        ) {
            GaltaTorText(
                text = message,
                color = GaltaTorColors.TextPrimary,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodyMedium,
            )
            GaltaTorTextButton(text = "بستن پیام", onClick = onDismiss)
        }
    }
}

/**
 * Draws one chip per entry of ImageOptimizationMode, with the chip equal to mode marked selected
 * and the current mode's description below. A tap only reports the entry. In the route, that
 * report also stores the mode and discards any staged file.
 */
@Composable
internal fun ImageOptimizationModeSelector(
    mode: ImageOptimizationMode,
    onModeChange: (ImageOptimizationMode) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.End,
    ) {
        GaltaTorText(
            text = "کیفیت ذخیره تصویر",
            color = GaltaTorColors.Gold300,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge,
        )
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The chips follow the enum's declaration order. Each is keyed by its entry name,
            // which is unique within an enum.
            items(ImageOptimizationMode.entries.size, key = { index -> ImageOptimizationMode.entries[index].name }) { index ->
                val item = ImageOptimizationMode.entries[index]
                GaltaTorFilterChip(
                    text = item.titleFa,
                    selected = item == mode,
                    onClick = { onModeChange(item) },
                )
            }
        }
        GaltaTorText(
            text = mode.descriptionFa,
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.TextMuted,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Divides by 1024 steps. Worked examples: 512 shows as 512 in bytes; 1536 gives 1536 / 1024 = 1.5,
 * shown to one decimal in kilobytes; 5_242_880 gives 5.00 in megabytes. Negative input falls into
 * the first branch. String.format here uses the default locale, so digits and the decimal mark
 * follow the device.
 */
internal fun formatBytes(bytes: Long): String = when {
    bytes < 1024L -> "$bytes بایت"
    bytes < 1024L * 1024L -> "%.1f کیلوبایت".format(bytes / 1024.0)
    else -> "%.2f مگابایت".format(bytes / (1024.0 * 1024.0))
}
