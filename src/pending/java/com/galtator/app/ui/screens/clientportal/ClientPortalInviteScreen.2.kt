package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.clientportal.ClientPortalInvitePurpose
import com.galtator.app.domain.clientportal.ClientPortalInviteStatus
import com.galtator.app.domain.clientportal.ClientPortalRequestedDocument
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.viewmodel.ClientPortalInviteViewModel

@Composable
fun ClientPortalInviteRoute(
    viewModel: ClientPortalInviteViewModel,
    onBack: () -> Unit,
    onHome: () -> Unit,
    onCreateCase: (Long) -> Unit,
    onSecureSignIn: () -> Unit,
    clients: List<LegalClientUi> = emptyList(),
    cases: List<LegalCaseUi> = emptyList(),
    initialClientId: Long? = null,
    initialCaseId: Long? = null,
) {
    val state by viewModel.state.collectAsState()
    val clipboard = LocalClipboardManager.current
    // Keyed on Unit, so the refresh runs once each time this route enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.refresh()
    }
    // The key includes clients.size, so a change in the size of the client list resets the choice.
    // It goes back to initialClientId, or to the only client when exactly one exists; otherwise it
    // is null.
    var selectedClientId by rememberSaveable(initialClientId, clients.size) {
        mutableStateOf(initialClientId ?: clients.singleOrNull()?.id)
    }
    var clientQuery by rememberSaveable {
        mutableStateOf("")
    }
    val selectedClient = clients.find { it.id == selectedClientId }
    val scopedCases = selectedClientId?.let { clientId ->
        cases.filter { it.clientId == clientId }
    }.orEmpty()
    // Re-evaluated whenever the client, the set of scoped cases or the initial case changes.
    var selectedCaseId by rememberSaveable(
        selectedClientId,
        scopedCases.joinToString(",") { it.id.toString() },
        initialCaseId,
    ) {
        // initialCaseId is kept only if it belongs to the selected client. Otherwise the choice
        // falls back to the sole scoped case, or to null when there are zero or several.
        mutableStateOf(
            initialCaseId?.takeIf { caseId -> scopedCases.any { it.id == caseId } }
                ?: scopedCases.singleOrNull()?.id,
        )
    }
    val selectedCase = scopedCases.find { it.id == selectedCaseId }
    val clientName = selectedClient?.displayName.orEmpty()
    val mobile = selectedClient?.mobile.orEmpty()
    var selectedDocumentKeys by rememberSaveable { mutableStateOf(emptyList<String>()) }
    var identityNote by rememberSaveable { mutableStateOf("") }
    var contractNote by rememberSaveable { mutableStateOf("") }
    var powerNote by rememberSaveable { mutableStateOf("") }
    var judicialNote by rememberSaveable { mutableStateOf("") }
    var expertNote by rememberSaveable { mutableStateOf("") }
    var ownershipNote by rememberSaveable { mutableStateOf("") }
    var financialNote by rememberSaveable { mutableStateOf("") }
    var otherNote by rememberSaveable { mutableStateOf("") }
    var showMoreOptions by rememberSaveable { mutableStateOf(false) }
    var showInviteHistory by rememberSaveable { mutableStateOf(false) }
    // Keyed on the client, so choosing another client clears the consent choice.
    var wantsConsent by rememberSaveable(selectedClientId) { mutableStateOf(false) }
    var showSecurityDetails by rememberSaveable { mutableStateOf(false) }
    var pendingSecureSend by rememberSaveable { mutableStateOf(false) }
    var rejectingUploadId by rememberSaveable {
        mutableStateOf<String?>(null)
    }
    var rejectionReason by rememberSaveable {
        mutableStateOf("")
    }

    // Any key not listed here, including "other", shares otherNote.
    fun noteFor(key: String): String = when (key) {
        "identity" -> identityNote
        "contract" -> contractNote
        "power" -> powerNote
        "judicial" -> judicialNote
        "expert" -> expertNote
        "ownership" -> ownershipNote
        "financial" -> financialNote
        else -> otherNote
    }

    // Documents follow the order of REQUESTED_DOCUMENT_CATEGORIES, not the order in which they
    // were ticked. A blank or whitespace-only note is sent as null, and every requested document
    // is marked required.
    val requestedDocuments = REQUESTED_DOCUMENT_CATEGORIES
        .filter { it.key in selectedDocumentKeys }
        .map { category ->
            val note = noteFor(category.key).trim()
            ClientPortalRequestedDocument(
                documentType = category.title,
                note = note.ifBlank { null },
                required = true,
            )
        }
    // This is read on each recomposition. An invite that expires while nothing recomposes still
    // counts as active until the next one.
    val now = System.currentTimeMillis()
    // Only invites for this client count, and only if they are ISSUED or VERIFIED and not yet
    // expired. With no client selected the count is 0.
    val activeInviteCount = selectedClientId?.let { clientId ->
        state.invites.count { summary ->
            summary.localClientId == clientId &&
                summary.status in setOf(ClientPortalInviteStatus.ISSUED, ClientPortalInviteStatus.VERIFIED) &&
                summary.expiresAtEpochMillis > now
        }
    } ?: 0
    // At most 3 live invites per client. With 3 unexpired ISSUED or VERIFIED invites, sending is
    // disabled until one expires or changes status. When no client is selected, the limit never
    // applies.
    val activeInviteLimitReached = selectedClientId != null && activeInviteCount >= 3

    // Sends an invite that was queued while secure sign-in was still required.
    LaunchedEffect(
        pendingSecureSend,
        state.requiresSecureSignIn,
        state.busy,
        selectedClientId,
        selectedCaseId,
        requestedDocuments,
    ) {
        // pendingSecureSend is cleared before sendInvite is called. A relaunch of this effect, for
        // example when busy flips, then finds it false and cannot send the same invite twice. The
        // invite uses the current client, case and documents, not the ones shown when the user
        // tapped send.
        if (pendingSecureSend && !state.requiresSecureSignIn && !state.busy) {
            pendingSecureSend = false
            viewModel.sendInvite(
                clientName = clientName,
                mobile = mobile,
                purpose = if (wantsConsent) ClientPortalInvitePurpose.CONSENT_AND_DOCUMENTS else ClientPortalInvitePurpose.DOCUMENTS,
                requestedDocuments = requestedDocuments,
                localClientId = selectedClientId,
                localCaseId = selectedCaseId,
            )
        }
    }
    val preview = state.preview
    // The preview dialog stays up for as long as the model holds a preview. closePreview is the
    // only way this screen clears it.
    if (preview != null) {
        ClientPortalDocumentPreviewDialog(preview, viewModel::closePreview)
    }
    // The selected id is copied to a local value so the confirm lambda works with a non-null id.
    // Clearing the state afterwards does not affect the upload being rejected.
    val rejectingUpload = rejectingUploadId
    if (rejectingUpload != null) {
        val navy850 = GaltaTorColors.navy850
        // Every way out of the dialog clears both the id and the reason, so the next rejection
        // starts with an empty reason.
        AlertDialog(
            onDismissRequest = {
                rejectingUploadId = null
                rejectionReason = ""
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.rejectUpload(rejectingUpload, rejectionReason)
                        rejectingUploadId = null
                        rejectionReason = ""
                    },
                ) {
                    GaltaTorText(text = "Reject")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        rejectingUploadId = null
                        rejectionReason = ""
                    },
                ) {
                    GaltaTorText(text = "Cancel")
                }
            },
            title = { GaltaTorText(text = "Reject upload") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    GaltaTorText(
                        text = "این مدرک وارد پرونده نمی\u200cشود. در صورت نیاز علت را برای سابقه بررسی بنویسید.",
                        color = GaltaTorColors.textSecondary,
                    )
                    // The reason is cut to its first 500 characters as the user types or pastes.
                    OutlinedTextField(
                        value = rejectionReason,
                        onValueChange = { rejectionReason = it.take(500) },
                        modifier = Modifier.fillMaxWidth(),
                        label = { GaltaTorText(text = "Reason") },
                        maxLines = 4,
                        minLines = 2,
                    )
                }
            },
            containerColor = navy850,
        )
    }
    // The whole screen is laid out right-to-left whatever the device locale is.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        GaltaTorBackground {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                ClientPortalRequestHeader(
                    activeInviteCount = activeInviteCount,
                    activeInviteLimitReached = activeInviteLimitReached,
                    onBack = onBack,
                    onHome = onHome,
                )
                // Sending needs a client name, a mobile number and at least one document. It also
                // needs the client to be under the invite limit and the model to be idle. Creating
                // a case does nothing while no client is selected.
                ClientPortalHandoffCard(
                    clients = clients,
                    clientPreselected = initialClientId != null,
                    clientQuery = clientQuery,
                    onClientQueryChange = { clientQuery = it },
                    selectedClient = selectedClient,
                    onSelectClient = { selectedClientId = it },
                    scopedCases = scopedCases,
                    selectedCase = selectedCase,
                    onSelectCase = { selectedCaseId = it },
                    onCreateCase = { selectedClientId?.let(onCreateCase) },
                    selectedDocumentKeys = selectedDocumentKeys,
                    onSelectedDocumentKeysChange = { selectedDocumentKeys = it },
                    identityNote = identityNote,
                    onIdentityNoteChange = { identityNote = it },
                    contractNote = contractNote,
                    onContractNoteChange = { contractNote = it },
                    powerNote = powerNote,
                    onPowerNoteChange = { powerNote = it },
                    judicialNote = judicialNote,
                    onJudicialNoteChange = { judicialNote = it },
                    expertNote = expertNote,
                    onExpertNoteChange = { expertNote = it },
                    ownershipNote = ownershipNote,
                    onOwnershipNoteChange = { ownershipNote = it },
                    financialNote = financialNote,
                    onFinancialNoteChange = { financialNote = it },
                    otherNote = otherNote,
                    onOtherNoteChange = { otherNote = it },
                    wantsConsent = wantsConsent,
                    onWantsConsentChange = { wantsConsent = it },
                    showMoreOptions = showMoreOptions,
                    onShowMoreOptionsChange = { showMoreOptions = it },
                    showSecurityDetails = showSecurityDetails,
                    onShowSecurityDetailsChange = { showSecurityDetails = it },
                    state = state,
                    sendEnabled = clientName.isNotBlank() &&
                        mobile.isNotBlank() &&
                        requestedDocuments.isNotEmpty() &&
                        !activeInviteLimitReached &&
                        !state.busy,
                    onSend = {
                        if (state.requiresSecureSignIn) {
                            // The flag is set before leaving for sign-in. Because it is saveable,
                            // it survives the trip away from this screen. Once
                            // requiresSecureSignIn turns false and the model is idle, the effect
                            // above sends the invite.
                            pendingSecureSend = true
                            onSecureSignIn()
                        } else {
                            viewModel.sendInvite(
                                clientName = clientName,
                                mobile = mobile,
                                purpose = if (wantsConsent) ClientPortalInvitePurpose.CONSENT_AND_DOCUMENTS else ClientPortalInvitePurpose.DOCUMENTS,
                                requestedDocuments = requestedDocuments,
                                localClientId = selectedClientId,
                                localCaseId = selectedCaseId,
                            )
                        }
                    },
                    onCopyLink = { link -> clipboard.setText(AnnotatedString(link)) },
                )
                ClientPortalInviteHistoryControl(
                    expanded = showInviteHistory,
                    state = state,
                    onToggle = { showInviteHistory = !showInviteHistory },
                )
                if (showInviteHistory) {
                    SectionTitle("History", "Latest client portal invites")
                    // The empty message shows only while the history is expanded and the invite
                    // list is empty.
                    if (state.invites.isEmpty()) {
                        EmptyPortalState(
                            title = "No invites yet",
                            body = "After sending a web invite, verified sessions and uploads will appear here.",
                        )
                    }
                    state.invites.forEach { invite ->
                        ClientPortalInviteCard(
                            invite = invite,
                            cases = cases,
                            busy = state.busy,
                            viewModel = viewModel,
                            onCopyLink = { link -> clipboard.setText(AnnotatedString(link)) },
                            onRequestRejection = { uploadId -> rejectingUploadId = uploadId },
                        )
                    }
                }
            }
        }
    }
}
