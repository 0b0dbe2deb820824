package com.galtator.app.ui.screens.clientportal

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material.icons.outlined.Person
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.style.TextOverflow
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.domain.clientportal.ClientPortalInviteSummary
import com.galtator.app.ui.components.GaltaTorSecondaryButton

// Persian digits zero to nine.
private const val PORTAL_PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹"

// Document categories a client can be asked to provide.
internal val REQUESTED_DOCUMENT_CATEGORIES = listOf(
    RequestedDocumentCategory(
        key = "identity",
        title = "اوراق هویتی",
        hint = "کارت ملی، شناسنامه یا مدرک هویتی مرتبط",
        icon = Icons.Outlined.Badge,
    ),
    RequestedDocumentCategory(
        key = "contract",
        title = "قرارداد و توافقات",
        hint = "قرارداد اصلی، الحاقیه یا صفحات امضاشده",
        icon = Icons.Outlined.Description,
    ),
    RequestedDocumentCategory(
        key = "power",
        title = "وکالتنامه",
        hint = "وکالتنامه یا تفویض اختیار مرتبط با پرونده",
        icon = Icons.Outlined.Person,
    ),
    RequestedDocumentCategory(
        key = "judicial",
        title = "دادنامه و ابلاغیه",
        hint = "دادنامه، ابلاغیه، اخطاریه یا تصمیم مرجع رسیدگی",
        icon = Icons.Outlined.Gavel,
    ),
    RequestedDocumentCategory(
        key = "expert",
        title = "نظریه کارشناسی",
        hint = "نظریه کارشناس رسمی یا هیأت کارشناسی",
        icon = Icons.Outlined.Description,
    ),
    RequestedDocumentCategory(
        key = "ownership",
        title = "اسناد مالکیتی",
        hint = "سند رسمی، بنچاق یا مدرک مالکیت مرتبط",
        icon = Icons.Outlined.FolderOpen,
    ),
    RequestedDocumentCategory(
        key = "financial",
        title = "رسیدها و مدارک مالی",
        hint = "رسید، فیش، حواله، صورت\u200cحساب یا مدرک پرداخت مرتبط",
        icon = Icons.Outlined.Description,
    ),
    RequestedDocumentCategory(
        key = "other",
        title = "سایر مستندات و ادله",
        hint = "تصویر، مکاتبه، پیام یا هر مدرک دیگری که لازم است",
        icon = Icons.Outlined.Description,
    ),
)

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
    val uiState = viewModel.state.collectAsState()
    val state by uiState
    val clipboard = LocalClipboardManager.current
    // Keyed on Unit, so the refresh runs once each time this route enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.refresh()
    }
    // The key includes clients.size, so a change in the size of the client list resets the choice.
    // It goes back to initialClientId, or to the only client when exactly one exists; otherwise it
    // is null.
    val selectedClientIdState = rememberSaveable(initialClientId, clients.size) {
        mutableStateOf(initialClientId ?: clients.singleOrNull()?.id)
    }
    var selectedClientId by selectedClientIdState
    val clientQueryState = rememberSaveable {
        mutableStateOf("")
    }
    var clientQuery by clientQueryState
    val selectedClient = clients.find { it.id == selectedClientId }
    val scopedCases = selectedClientId?.let { clientId ->
        cases.filter { it.clientId == clientId }
    }.orEmpty()
    // Re-evaluated whenever the client, the set of scoped cases or the initial case changes.
    val selectedCaseIdState = rememberSaveable(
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
    var selectedCaseId by selectedCaseIdState
    val selectedCase = scopedCases.find { it.id == selectedCaseId }
    val clientName = selectedClient?.displayName.orEmpty()
    val mobile = selectedClient?.mobile.orEmpty()
    val selectedDocumentKeysState = rememberSaveable { mutableStateOf(emptyList<String>()) }
    var selectedDocumentKeys by selectedDocumentKeysState
    val identityNoteState = rememberSaveable { mutableStateOf("") }
    var identityNote by identityNoteState
    val contractNoteState = rememberSaveable { mutableStateOf("") }
    var contractNote by contractNoteState
    val powerNoteState = rememberSaveable { mutableStateOf("") }
    var powerNote by powerNoteState
    val judicialNoteState = rememberSaveable { mutableStateOf("") }
    var judicialNote by judicialNoteState
    val expertNoteState = rememberSaveable { mutableStateOf("") }
    var expertNote by expertNoteState
    val ownershipNoteState = rememberSaveable { mutableStateOf("") }
    var ownershipNote by ownershipNoteState
    val financialNoteState = rememberSaveable { mutableStateOf("") }
    var financialNote by financialNoteState
    val otherNoteState = rememberSaveable { mutableStateOf("") }
    var otherNote by otherNoteState
    val showMoreOptionsState = rememberSaveable { mutableStateOf(false) }
    var showMoreOptions by showMoreOptionsState
    val showInviteHistoryState = rememberSaveable { mutableStateOf(false) }
    var showInviteHistory by showInviteHistoryState
    // Keyed on the client, so choosing another client clears the consent choice.
    val wantsConsentState = rememberSaveable(selectedClientId) { mutableStateOf(false) }
    var wantsConsent by wantsConsentState
    val showSecurityDetailsState = rememberSaveable { mutableStateOf(false) }
    var showSecurityDetails by showSecurityDetailsState
    val pendingSecureSendState = rememberSaveable { mutableStateOf(false) }
    var pendingSecureSend by pendingSecureSendState
    val rejectingUploadIdState = rememberSaveable {
        mutableStateOf<String?>(null)
    }
    var rejectingUploadId by rejectingUploadIdState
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
                title = category.title,
                instructions = note.ifBlank { null },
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
                    content = rejectDocumentLabel,
                )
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
            ClientPortalInviteRouteContent(
                activeInviteLimitReached, activeInviteCount, initialClientId, clients, cases, selectedClient,
                selectedClientIdState, selectedCaseIdState, clientQueryState, selectedDocumentKeysState,
                identityNoteState, contractNoteState, powerNoteState, judicialNoteState, expertNoteState,
                ownershipNoteState, financialNoteState, otherNoteState, scopedCases, selectedCase,
                showMoreOptionsState, showSecurityDetailsState, onBack, onHome, onCreateCase, wantsConsentState,
                requestedDocuments, uiState, pendingSecureSendState, onSecureSignIn, viewModel, clientName, mobile,
                clipboard, rejectingUploadIdState, showInviteHistoryState
            )
        }
    }
}

internal fun getRouteLongA(state: MutableState<Long?>): Long? = state.value

internal fun getRouteTextA(state: MutableState<String>): String = state.value

internal fun getRouteLongB(state: MutableState<Long?>): Long? = state.value

internal fun getRequestedDocuments(state: MutableState<List<String>>): List<String> = state.value

private fun getIdentityNote(state: MutableState<String>): String = state.value

private fun getContractNote(state: MutableState<String>): String = state.value

private fun getPowerNote(state: MutableState<String>): String = state.value

private fun getJudicialNote(state: MutableState<String>): String = state.value

private fun getExpertNote(state: MutableState<String>): String = state.value

private fun getOwnershipNote(state: MutableState<String>): String = state.value

private fun getFinancialNote(state: MutableState<String>): String = state.value

private fun getOtherNote(state: MutableState<String>): String = state.value

internal fun getRouteFlagA(state: MutableState<Boolean>): Boolean = state.value

internal fun setRouteFlagA(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun getRouteFlagB(state: MutableState<Boolean>): Boolean = state.value

internal fun setRouteFlagB(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun getRouteFlagC(state: MutableState<Boolean>): Boolean = state.value

internal fun setRouteFlagC(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun getRouteFlagD(state: MutableState<Boolean>): Boolean = state.value

internal fun setRouteFlagD(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getRouteFlagE(state: MutableState<Boolean>): Boolean = state.value

internal fun setRouteFlagE(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getRouteTextB(state: MutableState<String>): String = state.value

private fun getRouteTextC(state: MutableState<String>): String = state.value

private fun setRequestedDocuments(state: MutableState<List<String>>, value: List<String>) {
    state.value = value
}

private fun setIdentityNote(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setContractNote(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setPowerNote(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setJudicialNote(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setExpertNote(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setOwnershipNote(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setFinancialNote(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setOtherNote(state: MutableState<String>, value: String) {
    state.value = value
}


@Composable
internal fun CompactInviteDeliveryStatus(
    delivered: Boolean,
    phone: String,
    sentAtMillis: Long,
    busy: Boolean,
    onRetry: () -> Unit,
    onCopy: () -> Unit
) {
    val color = if (delivered) GaltaTorColors.success else GaltaTorColors.warning
    // Formatted with a fixed Persian (Iran) locale, whatever the device locale is. Keyed on
    // sentAtMillis, so the text is rebuilt only when the send time changes, and it is kept across
    // recreation.
    val time = rememberSaveable(sentAtMillis) { DateFormat.getTimeInstance(DateFormat.SHORT, Locale("fa","IR")).format(Date(sentAtMillis)) }
    // Only digits are kept before masking. With 11 or more digits, "0912 123 4567" becomes
    // "0912•••567". With 7 to 10 digits, "1234567" becomes "123•••67". With fewer than 7, a fixed
    // label is shown instead of any digits.
    val maskedPhone = rememberSaveable(phone) {
        val clean = phone.filter { it.isDigit() }
        when {
            clean.length >= 11 -> clean.take(4) + "•••" + clean.takeLast(3)
            clean.length >= 7 -> clean.take(3) + "•••" + clean.takeLast(2)
            else -> "شماره موکل"
        }
    }
    // The row is always laid out right-to-left, even when the surrounding screen is not.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Row(Modifier.fillMaxWidth().padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Icon(if (delivered) Icons.Outlined.CheckCircle else Icons.Outlined.RadioButtonUnchecked, null, Modifier.size(16.dp), tint = color)
            // Phone and time are converted to Persian digits first and then passed through
            // isolateLtr. The whole line is capped at one line and ends in an ellipsis when it
            // overflows.
            GaltaTorText(if (delivered) "پیامک ارسال شد  ·  ${isolateLtr(maskedPhone.toPersianDigitsForPortal())}  ·  ${isolateLtr(time.toPersianDigitsForPortal())}" else "پیامک ارسال نشد", Modifier.weight(1f), color = color, style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Bold, maxLines = 1, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, textAlign = androidx.compose.ui.text.style.TextAlign.Right)
            // Retry and copy appear only while delivery has failed. Only retry is disabled while
            // busy, so the link can still be copied during a resend.
            if (!delivered) {
                TextButton(onClick = onRetry, enabled = !busy, content = retryButtonContent)
                IconButton(onClick = onCopy, modifier = Modifier.size(30.dp)) { Icon(Icons.Outlined.ContentCopy, contentDescription = "کپی لینک", tint = GaltaTorColors.ActiveBlue, modifier = Modifier.size(16.dp)) }
            }
        }
    }
}

/**
 * Clears the requested list and all eight notes together, so no note is left over for a document
 * type that is no longer requested.
 */
internal fun clientPortalInviteRouteClearRequestedDocuments(
    requestedDocuments: MutableState<List<String>>,
    identityNote: MutableState<String>,
    contractNote: MutableState<String>,
    powerNote: MutableState<String>,
    judicialNote: MutableState<String>,
    expertNote: MutableState<String>,
    ownershipNote: MutableState<String>,
    financialNote: MutableState<String>,
    otherNote: MutableState<String>
) {
    setRequestedDocuments(requestedDocuments, emptyList<String>())
    setIdentityNote(identityNote, "")
    setContractNote(contractNote, "")
    setPowerNote(powerNote, "")
    setJudicialNote(judicialNote, "")
    setExpertNote(expertNote, "")
    setOwnershipNote(ownershipNote, "")
    setFinancialNote(financialNote, "")
    setOtherNote(otherNote, "")
}

/**
 * Any kind not listed, including an empty string, reads otherNote. The kind strings here must
 * match those in clientPortalInviteRouteSetNote, or a note is written to one field and read from
 * another.
 */
internal fun clientPortalInviteRouteNoteFor(
    identityNote: MutableState<String>,
    contractNote: MutableState<String>,
    powerNote: MutableState<String>,
    judicialNote: MutableState<String>,
    expertNote: MutableState<String>,
    ownershipNote: MutableState<String>,
    financialNote: MutableState<String>,
    otherNote: MutableState<String>,
    kind: String
) = when (kind) {
    "identity" -> getIdentityNote(identityNote)
    "contract" -> getContractNote(contractNote)
    "power" -> getPowerNote(powerNote)
    "judicial" -> getJudicialNote(judicialNote)
    "expert" -> getExpertNote(expertNote)
    "ownership" -> getOwnershipNote(ownershipNote)
    "financial" -> getFinancialNote(financialNote)
    else -> getOtherNote(otherNote)
}

internal fun clientPortalInviteRouteSetNote(
    identityNote: MutableState<String>,
    contractNote: MutableState<String>,
    powerNote: MutableState<String>,
    judicialNote: MutableState<String>,
    expertNote: MutableState<String>,
    ownershipNote: MutableState<String>,
    financialNote: MutableState<String>,
    otherNote: MutableState<String>,
    kind: String,
    value: String
) {
    // An unrecognised kind overwrites otherNote rather than being ignored.
    when (kind) {
        "identity" -> setIdentityNote(identityNote, value)
        "contract" -> setContractNote(contractNote, value)
        "power" -> setPowerNote(powerNote, value)
        "judicial" -> setJudicialNote(judicialNote, value)
        "expert" -> setExpertNote(expertNote, value)
        "ownership" -> setOwnershipNote(ownershipNote, value)
        "financial" -> setFinancialNote(financialNote, value)
        else -> setOtherNote(otherNote, value)
    }
}

// Numbered step heading row and selectable document category card.
@Composable
internal fun SimpleStepTitle(
    step: String,
    title: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(29.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(GaltaTorColors.gold400.copy(alpha = 0.16f)),
            contentAlignment = Alignment.Center
        ) {
            GaltaTorText(step, color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the title the width left after the 29 dp badge and 8 dp spacer.
        // TextAlign.Right is absolute, so it does not flip with layout direction.
        GaltaTorText(
            text = title,
            modifier = Modifier.weight(1f),
            color = GaltaTorColors.textPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

@Composable
internal fun DocumentCategoryCard(
    category: RequestedDocumentCategory,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(15.dp)
    // Order matters: the shadow is drawn before clip, with clip = false, so it falls outside the
    // rounded shape. Clipping first would cut it off. The later background and ripple are clipped
    // to the shape.
    Row(
        modifier = modifier
            .height(54.dp)
            .shadow(5.dp, shape, clip = false)
            .clip(shape)
            .background(
                if (selected) {
                    Brush.horizontalGradient(
                        listOf(
                            GaltaTorColors.accentTeal.copy(alpha = 0.30f),
                            GaltaTorColors.navy800.copy(alpha = 0.96f),
                        )
                    )
                } else {
                    Brush.verticalGradient(
                        listOf(
                            GaltaTorColors.navy800.copy(alpha = 0.96f),
                            GaltaTorColors.navy850.copy(alpha = 0.995f),
                        )
                    )
                }
            )
            .border(
                width = 1.dp,
                color = if (selected) GaltaTorColors.accentTeal else GaltaTorColors.borderGold.copy(alpha = 0.20f),
                shape = shape,
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // When selected, the check replaces the category icon, and both the tint and the border
        // switch to teal. contentDescription is null, so the icon is decorative and the title text
        // carries the label.
        Icon(
            imageVector = if (selected) Icons.Outlined.CheckCircle else category.icon,
            contentDescription = null,
            modifier = Modifier.size(19.dp),
            tint = if (selected) GaltaTorColors.accentTeal else GaltaTorColors.gold300
        )
        Spacer(Modifier.width(6.dp))
        // Two lines at 20 sp line height need 40 sp. The card's 54 dp minus 2 × 5 dp vertical
        // padding leaves 44 dp, so two lines fit at default font scale.
        GaltaTorText(
            text = category.title,
            modifier = Modifier.weight(1f),
            color = GaltaTorColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
            maxLines = 2,
        )
    }
}

// A selectable card showing a client's name and phone number
// with a check or empty circle icon.
@Composable
fun ClientChoiceCard(
    client: LegalClientUi,
    checked: Boolean,
    onClick: () -> Unit
) {
    // One shape is shared by clip, background and border, so the fill, outline and ripple all
    // follow the same 16dp corners.
    val shape = RoundedCornerShape(16.dp)

    // Modifier order matters here: clip comes before background so the fill is rounded, and
    // clickable comes before padding so the whole card, padding included, takes the tap.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(
                if (checked) {
                    GaltaTorColors.accentTeal.copy(alpha = 0.20f)
                } else {
                    GaltaTorColors.glassSurface
                }
            )
            .border(
                width = 1.dp,
                color = if (checked) {
                    GaltaTorColors.accentTeal.copy(alpha = 0.65f)
                } else {
                    GaltaTorColors.borderSoft
                },
                shape = shape
            )
            .clickable(onClick = onClick)
            .padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = if (checked) Icons.Outlined.CheckCircle else Icons.Outlined.RadioButtonUnchecked,
                contentDescription = null,
                modifier = Modifier.size(23.dp),
                tint = if (checked) GaltaTorColors.accentTeal else GaltaTorColors.textMuted
            )

            Spacer(modifier = Modifier.width(9.dp))

            // The weight gives the text column all the width left after the 23dp icon and 9dp
            // spacer, and the End alignment with right-aligned text suits right-to-left Persian
            // names.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End
            ) {
                GaltaTorText(
                    text = client.displayName,
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Right
                )

                // Both the text and its color test isBlank, so an empty or whitespace-only number
                // always shows the placeholder in the warning color.
                GaltaTorText(
                    text = if (client.mobile.isBlank()) {
                        "شماره همراه ثبت نشده"
                    } else {
                        // Digits are converted first, so isolateLtr wraps the final displayed
                        // string.
                        isolateLtr(client.mobile.toPersianDigitsForPortal())
                    },
                    modifier = Modifier.fillMaxWidth(),
                    color = if (client.mobile.isBlank()) {
                        GaltaTorColors.warning
                    } else {
                        GaltaTorColors.accentTeal.copy(alpha = 0.92f)
                    },
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Right
                )
            }
        }
    }
}

// Tappable case panel showing the case title, its numbers and a status icon.
@Composable
internal fun CaseChoiceCard(
    ui: LegalCaseUi,
    selected: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(16.dp)
    val containerColor = if (selected) {
        GaltaTorColors.accentTeal.copy(alpha = 0.2f)
    } else {
        GaltaTorColors.glassSurface
    }
    val borderColor = if (selected) {
        GaltaTorColors.accentTeal.copy(alpha = 0.65f)
    } else {
        GaltaTorColors.borderSoft
    }
    // Modifier order matters here. The clip comes before the background, so the fill follows the
    // rounded shape. The clickable comes before the padding, so the whole card, padding included,
    // takes taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(containerColor)
            .border(1.dp, borderColor, shape)
            .clickable(onClick = onClick)
            .padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, so it only signals selection
            // visually.
            Icon(
                imageVector = if (selected) Icons.Outlined.CheckCircle else Icons.Outlined.FolderOpen,
                contentDescription = null,
                tint = if (selected) GaltaTorColors.accentTeal else GaltaTorColors.gold400,
                modifier = Modifier.size(23.dp)
            )
            Spacer(Modifier.width(9.dp))
            // weight(1f) gives the text the width left after the icon and spacer. End alignment
            // plus TextAlign.Right keeps right-to-left text against the far edge.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Top
            ) {
                GaltaTorText(
                    text = ui.title,
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 16.sp,
                    color = GaltaTorColors.textPrimary,
                    textAlign = TextAlign.Right,
                    modifier = Modifier.fillMaxWidth()
                )
                // Only non-blank numbers make it into the subtitle, each with its own label,
                // joined by " • ". With both present you get "label: A • label: B". With one
                // present there is no separator. With neither, the result is an empty string.
                val subtitle = listOfNotNull(
                    ui.caseNumber
                        .takeIf { it.isNotBlank() }
                        ?.let { "شماره پرونده: ${it.toPersianDigitsForPortal()}" },
                    ui.archiveNumber
                        .takeIf { it.isNotBlank() }
                        ?.let { "بایگانی: ${it.toPersianDigitsForPortal()}" }
                ).joinToString(" • ")
                // When both numbers are blank, no empty second line is drawn.
                if (subtitle.isNotBlank()) {
                    GaltaTorText(
                        text = subtitle,
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp,
                        color = if (selected) GaltaTorColors.accentTeal.copy(alpha = 0.94f) else GaltaTorColors.gold300.copy(alpha = 0.9f),
                        textAlign = TextAlign.Right,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}

@Composable
internal fun SummaryLine(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        GaltaTorText(
            text = label,
            color = GaltaTorColors.textMuted,
            style = MaterialTheme.typography.bodySmall
        )
        // The weighted spacer takes all free width, pinning the label to the start and the value
        // to the end of the row.
        Spacer(Modifier.weight(1f))
        GaltaTorText(
            text = value,
            color = GaltaTorColors.textPrimary,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Right
        )
    }
}

@Composable
internal fun InviteHistorySummaryCard(
    invite: com.galtator.app.domain.clientportal.ClientPortalInviteSummary,
    caseTitle: String?
) {
    // Formatted once per timestamp with a fixed fa-IR locale, so the text ignores the device
    // locale; rememberSaveable keeps the string across configuration changes, and a new
    // createdAtEpochMillis reformats it.
    val dateText = rememberSaveable(invite.createdAtEpochMillis) {
        java.text.DateFormat
            .getDateTimeInstance(
                java.text.DateFormat.MEDIUM,
                java.text.DateFormat.SHORT,
                java.util.Locale("fa", "IR")
            )
            .format(java.util.Date(invite.createdAtEpochMillis))
    }

    // Glass Premium Card
    GaltaTorGlassCard(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(6.dp, RoundedCornerShape(20.dp))
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.End
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the title absorb the remaining width so the icon stays at the
                // row's end.
                GaltaTorText(
                    text = statusTitle(invite.status),
                    modifier = Modifier.weight(1f),
                    color = statusColor(invite.status),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Right
                )

                // Only COMPLETED gets the check icon; every other status shares the document icon
                // and differs only by tint.
                Icon(
                    imageVector = if (invite.status == ClientPortalInviteStatus.COMPLETED) {
                        Icons.Outlined.CheckCircle
                    } else {
                        Icons.Outlined.Description
                    },
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = statusColor(invite.status)
                )
            }

            // A null caseTitle shows the unlinked-case label instead; long titles are cut to one
            // line with an ellipsis.
            GaltaTorText(
                text = caseTitle?.let { "پرونده: $it" }
                    ?: "بدون اتصال پرونده",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textPrimary,
                fontSize = 13.5.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            GaltaTorText(
                text = "${invite.uploads.size.toPersianDigitsForPortal()} فایل ثبت\u200cشده  •  ${dateText.toPersianDigitsForPortal()}",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textSecondary,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Right,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
internal fun InviteCard(
    invite: ClientPortalInviteSummary,
    caseTitle: String?,
    busy: Boolean,
    importingUploadId: String?,
    previewingUploadId: String?,
    previewedUploadIds: Set<String>,
    onRevoke: () -> Unit,
    onPreview: (String) -> Unit,
    onApprove: (String) -> Unit,
    onReject: (String) -> Unit,
) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
            GaltaTorText(invite.clientDisplayName, color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold)
            // An invite not linked to a case is shown in the warning colour.
            GaltaTorText(
                if (caseTitle == null) "بدون اتصال پرونده" else "پرونده: $caseTitle",
                color = if (caseTitle == null) GaltaTorColors.warning else GaltaTorColors.textSecondary,
            )
            GaltaTorText(
                text = statusTitle(invite.status),
                color = statusColor(invite.status),
            )
            if (invite.uploads.isEmpty()) {
                GaltaTorText("هنوز مدرکی از موکل دریافت نشده است.", color = GaltaTorColors.textMuted)
            } else {
                invite.uploads.forEach { upload ->
                    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
                        InviteCardUploadContent(
                            upload = upload,
                            previewingUploadId = previewingUploadId,
                            onPreview = onPreview,
                            busy = busy,
                            importingUploadId = importingUploadId,
                            onApprove = onApprove,
                            invite = invite,
                            previewedUploadIds = previewedUploadIds,
                            onReject = onReject,
                        )
                    }
                }
            }
            // Revoking is offered only while the link can still be used. COMPLETED and REVOKED
            // invites show no button, and the button is disabled while another action is busy.
            if (invite.status in setOf(ClientPortalInviteStatus.ISSUED, ClientPortalInviteStatus.VERIFIED)) {
                GaltaTorSecondaryButton("لغو لینک", onClick = onRevoke, enabled = !busy)
            }
        }
    }
}

// Wraps the value in Unicode left-to-right isolate marks.
internal fun isolateLtr(value: String): String = "\u2066$value\u2069"

/**
 * This `when` has no `else` branch, so adding a status to the enum fails to compile until it gets
 * a title here.
 */
internal fun statusTitle(status: ClientPortalInviteStatus): String =
    when (status) {
        ClientPortalInviteStatus.ISSUED -> "لینک ارسال شده؛ در انتظار ورود موکل"
        ClientPortalInviteStatus.VERIFIED -> "هویت موکل تأیید شده است"
        ClientPortalInviteStatus.COMPLETED -> "ارسال موردنیاز تکمیل شده است"
        ClientPortalInviteStatus.REVOKED -> "لینک لغو شده است"
    }

/**
 * ISSUED and VERIFIED fall through to the neutral colour.
 */
internal fun statusColor(status: ClientPortalInviteStatus) =
    when (status) {
        ClientPortalInviteStatus.COMPLETED -> GaltaTorColors.success
        ClientPortalInviteStatus.REVOKED -> GaltaTorColors.textMuted
        else -> GaltaTorColors.textSecondary
    }


/**
 * Converts the decimal text of the number, so a negative value keeps its leading '-'.
 */
internal fun Int.toPersianDigitsForPortal(): String = toString().toPersianDigitsForPortal()

/**
 * Each ASCII digit indexes the ten-character table by its offset from '0', so '7' - '0' = 7 picks
 * the eighth entry and "12" becomes two mapped digits. Every other character, including a minus
 * sign, passes through unchanged.
 */
internal fun String.toPersianDigitsForPortal(): String = map { char ->
    when (char) {
        in '0'..'9' -> "۰۱۲۳۴۵۶۷۸۹"[char - '0']
        else -> char
    }
}.joinToString("")
