/*
 * Renders the portal invite summary rows, a missing-mobile warning, the send button and, once a
 * send has happened, a delivery status row. Plain constructor values such as clientName, mobile,
 * selectedCase and requestedDocuments stay fixed for the life of an instance. The State and
 * MutableState handles are shared with the enclosing form and read through .value inside invoke,
 * so Compose recomposes this block when they change. A click either raises the pending-send flag
 * and hands off to onSecureSignIn, or calls viewModel.sendInvite. The view model's
 * ClientPortalInviteUiState then drives the button label, its enabled state and the delivery
 * status.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.clientportal.ClientPortalInvitePurpose
import com.galtator.app.domain.clientportal.ClientPortalRequestedDocument
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.viewmodel.ClientPortalInviteUiState
import com.galtator.app.ui.viewmodel.ClientPortalInviteViewModel

/**
 * Summary and send block of the portal invite form; all state is read when this block is composed,
 * so each recomposition reflects the current selections.
 */
internal class InviteSummaryAndSendBlock(
    private val clientName: String,
    private val selectedCase: LegalCaseUi?,
    private val requestedDocuments: List<ClientPortalRequestedDocument>,
    private val mobile: String,
    private val stateDelegate: State<ClientPortalInviteUiState>,
    private val pendingSecureSendDelegate: MutableState<Boolean>,
    private val onSecureSignIn: () -> Unit,
    private val viewModel: ClientPortalInviteViewModel,
    private val wantsConsentDelegate: MutableState<Boolean>,
    private val selectedClientIdDelegate: MutableState<Long?>,
    private val selectedCaseIdDelegate: MutableState<Long?>,
    private val activeInviteLimitReached: Boolean,
    private val clipboard: ClipboardManager,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Alignment.End follows the layout direction. The warning text fills the width so that its
        // TextAlign.Right, not this alignment, places its wrapped lines.
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.End,
        ) {
            // ifBlank also catches whitespace-only names, so they show the placeholder too.
            SummaryLine("موکل", clientName.ifBlank { "انتخاب نشده" })
            // A null case shows the same placeholder as a missing client.
            SummaryLine("پرونده", selectedCase?.title ?: "انتخاب نشده")
            // An empty list shows the placeholder instead of a zero count. For example, 3
            // documents are passed through toPersianDigitsForPortal and then followed by the unit
            // word.
            SummaryLine(
                "مدارک",
                if (requestedDocuments.isNotEmpty()) "${requestedDocuments.size.toPersianDigitsForPortal()} مورد" else "انتخاب نشده",
            )
            // The response deadline row is a fixed literal and is not derived from any state here.
            SummaryLine("مهلت پاسخ موکل", "۴۸ ساعت")
            // A client is chosen but has no mobile number on file
            if (mobile.isBlank() && selectedClientIdDelegate.value != null) {
                // Shown only when a client id is selected and the mobile is blank. With no client
                // selected the warning stays hidden, and only the disabled button signals that
                // something is missing.
                GaltaTorText(
                    "برای این موکل شماره همراه ثبت نشده است؛ ابتدا شماره را در اطلاعات موکل تکمیل کنید.",
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.warning,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Right,
                )
            }
            // The button is enabled only when all seven conditions hold. For example, a blank
            // mobile disables it even if the client, case and documents are all set, and any busy
            // state disables it whatever the selections.
            GaltaTorPrimaryButton(
                text = when {
                    // Busy is checked first, so the progress label wins even while secure sign-in
                    // is also required.
                    stateDelegate.value.busy -> "در حال بررسی و ارسال…"
                    // This label appears only when busy is false.
                    stateDelegate.value.requiresSecureSignIn -> "ورود امن و ادامه ارسال"
                    else -> "ساخت و ارسال لینک امن"
                },
                onClick = {
                    if (stateDelegate.value.requiresSecureSignIn) {
                        // Set before onSecureSignIn runs, so the pending-send flag is already true
                        // when that callback runs.
                        pendingSecureSendDelegate.value = true
                        // This branch never calls sendInvite itself. It only sets the flag and
                        // invokes the callback.
                        onSecureSignIn()
                    } else {
                        // The name, mobile and documents come from construction time, while the
                        // client id, case id and consent choice are read from their delegates at
                        // the moment of the click.
                        viewModel.sendInvite(
                            clientName = clientName,
                            mobile = mobile,
                            purpose = if (wantsConsentDelegate.value) {
                                // A true consent flag selects the combined purpose, and a false
                                // one sends a documents-only invite.
                                ClientPortalInvitePurpose.CONSENT_AND_DOCUMENTS
                            } else {
                                ClientPortalInvitePurpose.DOCUMENTS
                            },
                            requestedDocuments = requestedDocuments,
                            localClientId = selectedClientIdDelegate.value,
                            localCaseId = selectedCaseIdDelegate.value,
                        )
                    }
                },
                enabled = !activeInviteLimitReached &&
                    !stateDelegate.value.busy &&
                    selectedClientIdDelegate.value != null &&
                    clientName.isNotBlank() &&
                    mobile.isNotBlank() &&
                    selectedCaseIdDelegate.value != null &&
                    requestedDocuments.isNotEmpty(),
            )
            // Copied into locals so the null checks smart-cast and onCopy copies the URL read at
            // this composition.
            val url = stateDelegate.value.lastPortalUrl
            // Both values are read from the same state snapshot, so the check below sees a
            // consistent pair.
            val sentAt = stateDelegate.value.lastSmsAttemptAtEpochMillis
            // The delivery status appears only after both a portal URL and an SMS attempt time
            // exist.
            if (url != null && sentAt != null) {
                // onRetry is bound to resendLastInvite, so it repeats the last invite rather than
                // building one from the current selections. busy is passed through so the status
                // row can reflect a send in progress.
                CompactInviteDeliveryStatus(
                    delivered = stateDelegate.value.lastSmsDelivered,
                    phone = mobile,
                    sentAtMillis = sentAt,
                    busy = stateDelegate.value.busy,
                    onRetry = viewModel::resendLastInvite,
                    onCopy = { clipboard.setText(AnnotatedString(url)) },
                )
            }
        }
    }
}
