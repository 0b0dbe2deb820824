/*
 * Renders the client-portal invite screen as one scrolling, right-aligned column. It starts with a
 * header and an active-invite limit card, then runs numbered steps: choose a client, choose one of
 * that client's cases, pick requested documents, set optional consent, and review and send. It
 * holds no state of its own. Every selection, note and toggle, and the view model's ui state,
 * arrive from the caller, and the click handlers write straight back into those holders. After the
 * send block it filters the view model's invites to the chosen client and case. It splits them
 * into invites needing attention and history, then renders review cards, a history section and a
 * security-details card.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowForward
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.clientportal.ClientPortalInvitePurpose
import com.galtator.app.domain.clientportal.ClientPortalInviteStatus
import com.galtator.app.domain.clientportal.ClientPortalRequestedDocument
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.viewmodel.ClientPortalInviteUiState
import com.galtator.app.ui.viewmodel.ClientPortalInviteViewModel

/**
 * The plain parameters are values the caller derives, and the MutableState ones are holders this
 * screen writes to. selectedClient, scopedCases and selectedCase are only read here, so the caller
 * has to recompute them from selectedClientId, selectedCaseId and clientQuery for the writes below
 * to show up.
 */
@Composable
internal fun ClientPortalInviteRouteContent(
    activeInviteLimitReached: Boolean,
    activeInviteCount: Int,
    initialClientId: Long?,
    clients: List<LegalClientUi>,
    cases: List<LegalCaseUi>,
    selectedClient: LegalClientUi?,
    selectedClientId: MutableState<Long?>,
    selectedCaseId: MutableState<Long?>,
    clientQuery: MutableState<String>,
    selectedDocumentKeys: MutableState<List<String>>,
    identityNote: MutableState<String>,
    contractNote: MutableState<String>,
    powerNote: MutableState<String>,
    judicialNote: MutableState<String>,
    expertNote: MutableState<String>,
    ownershipNote: MutableState<String>,
    financialNote: MutableState<String>,
    otherNote: MutableState<String>,
    scopedCases: List<LegalCaseUi>,
    selectedCase: LegalCaseUi?,
    showMoreOptions: MutableState<Boolean>,
    showSecurityDetails: MutableState<Boolean>,
    onBack: () -> Unit,
    onHome: () -> Unit,
    onCreateCase: (Long) -> Unit,
    wantsConsent: MutableState<Boolean>,
    requestedDocuments: List<ClientPortalRequestedDocument>,
    uiState: State<ClientPortalInviteUiState>,
    pendingSecureSend: MutableState<Boolean>,
    onSecureSignIn: () -> Unit,
    viewModel: ClientPortalInviteViewModel,
    clientName: String,
    mobile: String,
    clipboard: ClipboardManager,
    rejectingUploadId: MutableState<String?>,
    showInviteHistory: MutableState<Boolean>
) {
    // Alignment.End and the right-aligned text throughout lay the screen out for right-to-left
    // text. The column uses verticalScroll rather than a lazy list, so every section below is
    // composed at once.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 18.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.End
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The end padding keeps the title and subtitle clear of the home and back buttons,
            // which the Row below overlays at the top end of the same Box.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 88.dp),
                horizontalAlignment = Alignment.End
            ) {
                GaltaTorText(
                    "درخواست و دریافت مدارک",
                    color = GaltaTorColors.Gold300,
                    fontSize = 21.sp,
                    lineHeight = 28.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Right,
                    modifier = Modifier.fillMaxWidth()
                )
                GaltaTorText(
                    "موکل را انتخاب کنید، پرونده را مشخص کنید و مدارک لازم را بفرستید.",
                    color = GaltaTorColors.TextSecondary,
                    textAlign = TextAlign.Right,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Row(
                modifier = Modifier.align(Alignment.TopEnd),
                verticalAlignment = androidx.compose.ui.Alignment.Top
            ) {
                IconButton(onClick = onHome) { Icon(Icons.Outlined.Home, contentDescription = "خانه") }
                IconButton(onClick = onBack) { Icon(Icons.Outlined.ArrowForward, contentDescription = "بازگشت") }
            }
        }

        // The card gets a gold border only when the active-invite limit is reached, and the limit
        // content also receives selectedClientId.
        GaltaTorGlassCard(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(8.dp, RoundedCornerShape(22.dp)),
            goldBorder = activeInviteLimitReached
        ) {
            ClientPortalInviteLimitContent(activeInviteCount, activeInviteLimitReached, selectedClientId)
        }

        SimpleStepTitle("۱", "موکل")
        // Branch order decides the client step. A client fixed by initialClientId wins even over
        // an empty client list; next comes the empty-list notice, then the chosen client, and only
        // otherwise the pickable list.
        when {
            // With an initial client there is no change button, so the client cannot be switched
            // on this screen. The card shows clientName and mobile as passed, not the fields of
            // selectedClient.
            initialClientId != null -> {
                val shape = RoundedCornerShape(20.dp)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .shadow(7.dp, shape)
                        .clip(shape)
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    GaltaTorColors.AccentTeal.copy(alpha = 0.24f),
                                    GaltaTorColors.Navy800.copy(alpha = 0.98f),
                                    GaltaTorColors.Navy850.copy(alpha = 0.99f)
                                )
                            )
                        )
                        .border(1.dp, GaltaTorColors.AccentTeal.copy(alpha = 0.58f), shape)
                        .padding(14.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.End
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(Icons.Outlined.Lock, contentDescription = null, tint = GaltaTorColors.AccentTeal, modifier = Modifier.size(21.dp))
                            Spacer(Modifier.width(7.dp))
                            GaltaTorText("موکل از قبل انتخاب شده است", color = GaltaTorColors.AccentTeal, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Right)
                        }
                        // A blank name falls back to a not-found label, and a blank mobile to a
                        // warning-coloured notice. Otherwise the mobile is passed through
                        // toPersianDigitsForPortal and then isolateLtr before display.
                        GaltaTorText(clientName.ifBlank { "موکل پیدا نشد" }, color = GaltaTorColors.TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Right, modifier = Modifier.fillMaxWidth())
                        GaltaTorText(
                            if (mobile.isBlank()) "شماره همراه ثبت نشده" else isolateLtr(mobile.toPersianDigitsForPortal()),
                            color = if (mobile.isBlank()) GaltaTorColors.Warning else GaltaTorColors.TextPrimary.copy(alpha = 0.84f),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Right,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
            clients.isEmpty() -> {
                GaltaTorGlassCard(Modifier.fillMaxWidth()) {
                    GaltaTorText("هنوز موکلی ثبت نشده است.", color = GaltaTorColors.Warning, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Right)
                    GaltaTorText("برای دریافت مدارک، ابتدا یک موکل با شماره همراه به برنامه اضافه کنید.", color = GaltaTorColors.TextSecondary, textAlign = TextAlign.Right)
                    Text("مسیر کار: کارپوشه ← موکلین ← افزودن موکل", color = GaltaTorColors.AccentBlue, textAlign = TextAlign.Right)
                }
            }
            // The chosen-client card is checked and its click does nothing, so switching goes
            // through the button. That button clears both ids and the query, then hands the
            // document keys and every note state to
            // clientPortalInviteRouteClearRequestedDocuments, so the case step starts over.
            selectedClient != null -> {
                ClientChoiceCard(client = selectedClient, checked = true, onClick = {})
                GaltaTorSecondaryButton(
                    text = "تغییر موکل",
                    onClick = {
                        selectedClientId.value = null
                        selectedCaseId.value = null
                        clientQuery.value = ""
                        clientPortalInviteRouteClearRequestedDocuments(
                            selectedDocumentKeys,
                            identityNote,
                            contractNote,
                            powerNote,
                            judicialNote,
                            expertNote,
                            ownershipNote,
                            financialNote,
                            otherNote
                        )
                    }
                )
            }
            else -> {
                // The search field appears only for more than six clients, yet the filter below
                // still applies clientQuery. Selecting or changing a client resets the query to
                // empty, so with six or fewer clients it is normally blank and all clients are
                // listed.
                if (clients.size > 6) {
                    GaltaTorTextField(
                        value = clientQuery.value,
                        onValueChange = { clientQuery.value = it },
                        label = "جست\u200cوجوی موکل",
                        supportingText = "نام یا شماره همراه موکل را بنویسید."
                    )
                }
                // A client is kept when the query is blank, when its display name contains the
                // query ignoring case, or when its mobile contains the query as typed. For
                // example, the query 0912 keeps a client whose mobile is 09121234567, whatever the
                // name.
                val visibleClients = clients.filter { client ->
                    clientQuery.value.isBlank() ||
                        client.displayName.contains(clientQuery.value, ignoreCase = true) ||
                        client.mobile.contains(clientQuery.value)
                }
                // An empty result here can only come from a non-blank query, because this branch
                // is reached only when clients is non-empty.
                if (visibleClients.isEmpty()) {
                    GaltaTorGlassCard(Modifier.fillMaxWidth()) {
                        GaltaTorText("موکلی با این جستجو پیدا نشد.", color = GaltaTorColors.Warning, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Right)
                        Text("نام یا حداقل چند رقم شماره همراه را بررسی کنید.", color = GaltaTorColors.TextSecondary, textAlign = TextAlign.Right)
                    }
                } else {
                    // Picking a client sets only selectedClientId and leaves selectedCaseId as it
                    // was. The query and document state are reset the same way as by the change
                    // button above.
                    visibleClients.forEach { client ->
                        ClientChoiceCard(
                            client = client,
                            checked = false,
                            onClick = {
                                selectedClientId.value = client.id
                                clientQuery.value = ""
                                clientPortalInviteRouteClearRequestedDocuments(
                                    selectedDocumentKeys,
                                    identityNote,
                                    contractNote,
                                    powerNote,
                                    judicialNote,
                                    expertNote,
                                    ownershipNote,
                                    financialNote,
                                    otherNote
                                )
                            }
                        )
                    }
                }
            }
        }

        SimpleStepTitle("۲", "پرونده مرتبط")
        // The case step uses the same ordered when: no client yet, no cases for that client, a
        // chosen case, and then the list.
        when {
            selectedClientId.value == null -> {
                GaltaTorGlassCard(Modifier.fillMaxWidth()) {
                    Text("ابتدا موکل درست را انتخاب کنید.", color = GaltaTorColors.Warning, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Right)
                    Text("بعد از انتخاب موکل، پرونده‌های همان موکل نمایش داده می‌شوند.", color = GaltaTorColors.TextSecondary, textAlign = TextAlign.Right)
                }
            }
            // scopedCases comes from the caller. When it is empty, the button passes the selected
            // client id to onCreateCase, with 0L as the value if the id has become null by the
            // time the click runs.
            scopedCases.isEmpty() -> {
                GaltaTorGlassCard(Modifier.fillMaxWidth(), goldBorder = true) {
                    Text("برای این موکل هنوز پرونده‌ای ثبت نشده است.", color = GaltaTorColors.Warning, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Right)
                    Text("مسیر کار: کارپوشه ← پرونده‌ها ← افزودن پرونده", color = GaltaTorColors.TextSecondary, textAlign = TextAlign.Right)
                    GaltaTorSecondaryButton(
                        text = "ساخت پرونده برای این موکل",
                        onClick = { onCreateCase(selectedClientId.value ?: 0L) }
                    )
                }
            }
            // The change button is offered only with more than one scoped case, since a single
            // case leaves nothing else to pick. Clearing selectedCaseId lets the list branch show
            // once the caller passes selectedCase as null.
            selectedCase != null -> {
                CaseChoiceCard(ui = selectedCase, selected = true, onClick = {})
                if (scopedCases.size > 1) {
                    GaltaTorSecondaryButton(
                        text = "تغییر پرونده",
                        onClick = { selectedCaseId.value = null }
                    )
                }
            }
            else -> {
                // Each case card writes only its own id into selectedCaseId; the matching
                // selectedCase is supplied by the caller.
                scopedCases.forEach { case ->
                    CaseChoiceCard(ui = case, selected = false, onClick = { selectedCaseId.value = case.id })
                }
            }
        }

        SimpleStepTitle("۳", "مدارک موردنیاز")
        // Document keys and the per-category notes live in the passed MutableStates. On this
        // screen they are reset only through the helper calls in the client step.
        GaltaTorGlassCard(Modifier.fillMaxWidth()) {
            ClientPortalInviteDocumentsContent(
                selectedDocumentKeys = selectedDocumentKeys,
                identityNote = identityNote,
                contractNote = contractNote,
                powerNote = powerNote,
                judicialNote = judicialNote,
                expertNote = expertNote,
                ownershipNote = ownershipNote,
                financialNote = financialNote,
                otherNote = otherNote
            )
        }

        // Collapsing the options hides the consent controls but leaves wantsConsent unchanged, and
        // the send block below still receives that value.
        GaltaTorSecondaryButton(
            text = if (showMoreOptions.value) "بستن گزینه‌های بیشتر" else "گزینه‌های بیشتر",
            onClick = { showMoreOptions.value = !showMoreOptions.value }
        )

        if (showMoreOptions.value) {
            GaltaTorGlassCard(Modifier.fillMaxWidth()) {
                ClientPortalInviteConsentContent(wantsConsent = wantsConsent)
            }
        }

        SimpleStepTitle("۴", "مرور و ارسال")
        GaltaTorGlassCard(Modifier.fillMaxWidth(), goldBorder = true) {
            // InviteSummaryAndSendBlock returns a callable value, and the trailing () invokes it
            // right here inside the card.
            InviteSummaryAndSendBlock(
                clientName, selectedCase, requestedDocuments, mobile, uiState, pendingSecureSend, onSecureSignIn, viewModel,
                wantsConsent, selectedClientId, selectedCaseId, activeInviteLimitReached, clipboard
            )()
        }

        // The message line appears only when the state carries a message. If the state also
        // requires secure sign-in, a fixed explanation of the one-time phone confirmation replaces
        // the message text.
        uiState.value.message?.let {
            GaltaTorText(
                if (uiState.value.requiresSecureSignIn) {
                    "برای ساخت لینک یک‌بارمصرف و ارسال پیامک، شماره همراه خود را یک‌بار تأیید کنید؛ پس از تأیید به همین فرم برمی‌گردید و ارسال ادامه پیدا می‌کند."
                } else it,
                color = GaltaTorColors.Warning,
                fontSize = 13.5.sp,
                lineHeight = 21.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Right,
                modifier = Modifier.fillMaxWidth()
            )
        }

        // The id is read once into a local, so the null check and the filter lambda compare
        // against the same value.
        val selectedClientLocalId = selectedClientId.value
        // Invites are limited to the selected client, skip the CONSENT purpose, and narrow to the
        // selected case only when one is chosen. With no case chosen, invites for all of the
        // client's cases are kept. The result is ordered by ClientPortalInviteCreatedAtComparator.
        val currentInvites = if (selectedClientLocalId == null) emptyList() else uiState.value.invites
            .filter { invite ->
                invite.localClientId != null &&
                    invite.localClientId == selectedClientLocalId &&
                    invite.purpose != ClientPortalInvitePurpose.CONSENT &&
                    (selectedCaseId.value == null || invite.localCaseId == selectedCaseId.value)
            }
            .sortedWith(ClientPortalInviteCreatedAtComparator())
        // Invites still open or holding uploads that wait for review or import
        val needsAttention = currentInvites.filter { invite ->
            invite.status in setOf(ClientPortalInviteStatus.ISSUED, ClientPortalInviteStatus.VERIFIED) ||
                invite.uploads.any { upload -> upload.awaitingReview || (upload.attorneyApproved && !upload.alreadyFetched) }
        }
        // Attention and history are split by inviteId, so each invite appears in exactly one of
        // the two sections.
        val attentionIds = needsAttention.map { it.inviteId }.toSet()
        val historyInvites = currentInvites.filterNot { it.inviteId in attentionIds }
        // The count applies the same upload test as needsAttention. Take an invite with three
        // uploads: one awaiting review, one approved and fetched, one approved but not fetched; it
        // adds 2. An ISSUED invite with no uploads is listed but adds 0, so the gold border can be
        // off while invite cards are still shown.
        val pendingReviewCount = needsAttention.sumOf { invite ->
            invite.uploads.count { upload -> upload.awaitingReview || (upload.attorneyApproved && !upload.alreadyFetched) }
        }

        SimpleStepTitle("۵", "مدارک رسیده برای بررسی")
        GaltaTorGlassCard(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(7.dp, RoundedCornerShape(20.dp)),
            goldBorder = pendingReviewCount > 0
        ) {
            // Same pattern as the send block: the returned value is invoked at once inside the
            // card.
            PendingReviewStatusText(pendingReviewCount, needsAttention)()
        }
        // Every card gets busy = true while the state is busy or any upload import is running, not
        // just its own. Case titles come from the full cases list and are null when no case
        // matches. Reject only stores the upload id in rejectingUploadId, while revoke, preview
        // and approve call the view model directly.
        needsAttention.forEach { invite ->
            InviteCard(
                invite = invite,
                caseTitle = cases.firstOrNull { it.id == invite.localCaseId }?.title,
                busy = uiState.value.busy || uiState.value.importingUploadId != null,
                importingUploadId = uiState.value.importingUploadId,
                previewingUploadId = uiState.value.previewingUploadId,
                previewedUploadIds = uiState.value.previewedUploadIds,
                onRevoke = { viewModel.revoke(invite.inviteId) },
                onPreview = viewModel::previewUpload,
                onApprove = { uploadId -> viewModel.approveAndImport(invite, uploadId) },
                onReject = { uploadId -> rejectingUploadId.value = uploadId }
            )
        }

        // The history section appears only when at least one invite needs no attention. Its first
        // entry in comparator order gets a card of its own under the step title.
        historyInvites.firstOrNull()?.let { latestInvite ->
            SimpleStepTitle("۶", "آخرین سابقه درخواست")
            InviteHistorySummaryCard(latestInvite, cases.firstOrNull { it.id == latestInvite.localCaseId }?.title)
            // With more than one history invite, a tappable card toggles showInviteHistory. The
            // expanded list skips the first entry with drop(1) because it is already shown above.
            if (historyInvites.size > 1) {
                GaltaTorGlassCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { showInviteHistory.value = !showInviteHistory.value },
                    goldBorder = false
                ) {
                    ClientPortalInviteHistoryListContent(historyInvites, showInviteHistory)
                }
                if (showInviteHistory.value) {
                    historyInvites.drop(1).forEach { invite -> InviteHistorySummaryCard(invite, cases.firstOrNull { it.id == invite.localCaseId }?.title) }
                }
            }
        }

        // The whole card is clickable and flips showSecurityDetails, which is passed on to the
        // content composable.
        GaltaTorGlassCard(
            Modifier
                .fillMaxWidth()
                .clickable { showSecurityDetails.value = !showSecurityDetails.value },
            goldBorder = false
        ) {
            ClientPortalInviteSecurityDetailsContent(showSecurityDetails)
        }
        // Extra space after the last card, on top of the column's own bottom padding.
        Spacer(Modifier.height(20.dp))
    }
}
