/*
 * Builds the client form for creating and editing a client. Two route wrappers collect clients
 * from CaseFileViewModel and choose between createClient and updateClient, each leaving the page
 * in the view model's completion callback. The form keeps separate saveable fields for a person's
 * full name and an organization name, and picks one by the chosen person type. It validates the
 * mobile and checks name and mobile against the other non-archived clients. On save it either
 * scrolls to the first field at fault or builds a LegalClientDraft.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.galtator.app.domain.casefile.ClientDuplicateCandidate
import com.galtator.app.domain.casefile.DuplicateRecordPolicy
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.SubscriptionCreateBlockedDialog
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.validators.GaltaTorValidators
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import kotlinx.coroutines.launch

/** The "new_client" route: saving creates the client and leaves the page once it is stored. */
@Composable
internal fun NewClientScreen(
    viewModel: CaseFileViewModel,
    navController: NavHostController,
    createBlockedMessage: String?,
    hasEverHadPaidSubscription: Boolean,
    onSubscribe: () -> Unit
) {
    val clients by viewModel.clients.collectAsState()
    NewClientScreen(
        onBack = { navController.popBackStack() },
        onSaveClient = { draft -> viewModel.createClient(draft) { navController.popBackStack() } },
        clientDraft = null,
        clients = clients
    )
    // The blocked dialog stays while the view model holds a message, and dismissing it clears that
    // message.
    if (createBlockedMessage != null) {
        SubscriptionCreateBlockedDialog(hasEverHadPaidSubscription, onSubscribe, viewModel::clearCreateBlockedMessage)
    }
}

/** The "client_edit/{clientId}" route: the same form, filled from the stored client. */
@Composable
internal fun ClientEditScreen(viewModel: CaseFileViewModel, clientId: Long, navController: NavHostController) {
    val clients by viewModel.clients.collectAsState()
    // Nothing is drawn until the client is in the collected list.
    val client = clients.firstOrNull { it.id == clientId } ?: return
    NewClientScreen(
        onBack = { navController.popBackStack() },
        onSaveClient = { draft -> viewModel.updateClient(clientId, draft) { navController.popBackStack() } },
        clientDraft = client,
        clients = clients
    )
}

/**
 * Client form. A null clientDraft creates a client (mobile required); a given one is edited. The
 * draft is handed to onSaveClient only when the name is given, the mobile is accepted and no other
 * client has the same name or mobile; otherwise the first field at fault is brought into view.
 */
@Composable
internal fun NewClientScreen(
    onBack: () -> Unit,
    onSaveClient: (LegalClientDraft) -> Unit,
    clientDraft: LegalClientUi?,
    clients: List<LegalClientUi>
) {
    // New clients start as individuals.
    val type = rememberSaveable { mutableStateOf(clientDraft?.personType ?: "INDIVIDUAL") }
    // The stored display name fills the organization field for a LEGAL client and the full-name
    // field otherwise. Both fields are kept, so switching the type back and forth keeps what was
    // typed in each.
    val fullName = rememberSaveable { mutableStateOf(if (clientDraft?.personType == "LEGAL") "" else clientDraft?.displayName.orEmpty()) }
    val org = rememberSaveable { mutableStateOf(if (clientDraft?.personType == "LEGAL") clientDraft.displayName else "") }
    val nationalId = rememberSaveable { mutableStateOf(clientDraft?.nationalId.orEmpty()) }
    val mobile = rememberSaveable { mutableStateOf(clientDraft?.mobile.orEmpty()) }
    val address = rememberSaveable { mutableStateOf(clientDraft?.address.orEmpty()) }
    val note = rememberSaveable { mutableStateOf(clientDraft?.note.orEmpty()) }
    val submitted = rememberSaveable { mutableStateOf(false) }
    val nameTarget = remember { BringIntoViewRequester() }
    val mobileTarget = remember { BringIntoViewRequester() }
    val nameFocus = remember { FocusRequester() }
    val mobileFocus = remember { FocusRequester() }
    val scope = rememberCoroutineScope()

    // Taken from the field that matches the current type and trimmed, so a name of only spaces
    // counts as blank.
    val displayName = if (type.value == "INDIVIDUAL") fullName.value.trim() else org.value.trim()
    // A new client must have an accepted mobile. When editing, a blank mobile is accepted and a
    // non-blank one is validated; the validator returns null for an accepted number.
    val mobileAccepted = if (clientDraft == null || mobile.value.isNotBlank()) {
        GaltaTorValidators.validateIranMobile(mobile.value) == null
    } else {
        true
    }
    // Only non-archived clients are compared, and the edited client is excluded so it does not
    // match its own name or mobile.
    val duplicate = DuplicateRecordPolicy.findClientDuplicate(
        displayName,
        mobile.value,
        clients.filter { !it.isArchived }.map { ClientDuplicateCandidate(it.id, it.displayName, it.mobile) },
        excludeClientId = clientDraft?.id
    )

    GaltaTorBackground {
        FormScaffoldBody(
            onBack = onBack,
            title = if (clientDraft == null) "ثبت موکل جدید" else "ویرایش موکل",
            subtitle = "اطلاعات هویتی و تماس موکل"
        ) {
            // Resolves to the labelled ChoiceRow with string codes, so the code, not the title, is
            // stored in type.
            ChoiceRow("نوع شخص", listOf("INDIVIDUAL" to "حقیقی", "LEGAL" to "حقوقی"), type.value) { type.value = it }
            // The content builder returns a composable that is invoked at once inside this column.
            NewClientScreenColumnContent(
                fullName, nameTarget, duplicate, nameFocus, nationalId, org, mobile, clientDraft,
                mobileTarget, mobileAccepted, mobileFocus, address, note, type, submitted
            ).invoke()
            GaltaTorPrimaryButton(
                text = if (clientDraft == null) "ثبت موکل" else "ذخیره تغییرات",
                onClick = {
                    submitted.value = true
                    val nameFault = displayName.isBlank() || duplicate?.reason == com.galtator.app.domain.casefile.ClientDuplicateReason.NAME
                    when {
                        nameFault -> scope.launch { nameTarget.bringIntoView(); nameFocus.requestFocus() }
                        !mobileAccepted || duplicate != null -> scope.launch { mobileTarget.bringIntoView(); mobileFocus.requestFocus() }
                        else -> onSaveClient(
                            LegalClientDraft(
                                displayName = displayName,
                                personType = type.value,
                                organizationName = if (type.value == "INDIVIDUAL") "" else displayName,
                                mobile = mobile.value,
                                nationalId = nationalId.value,
                                email = clientDraft?.email.orEmpty(),
                                address = address.value,
                                note = note.value
                            )
                        )
                    }
                }
            )
        }
    }
}

/** Header card of FormScaffoldBody: back button, title and subtitle. */
@Composable
internal fun FormScaffoldSurfaceContent(onBack: () -> Unit, title: String, subtitle: String) {
    // The back button comes first, then the title and subtitle stacked in the remaining width.
    Row(modifier = Modifier.fillMaxWidth().padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "بازگشت", tint = GaltaTorColors.textPrimary)
        }
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            GaltaTorText(title, color = GaltaTorColors.textPrimary, fontSize = 19.sp, fontWeight = FontWeight.ExtraBold)
            GaltaTorText(subtitle, color = GaltaTorColors.textSecondary, fontSize = 12.sp)
        }
    }
}
