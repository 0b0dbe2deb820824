/*
 * Builds the case form for creating and editing a case. Two route wrappers collect clients and
 * cases from CaseFileViewModel and hand them to the shared form; they differ only in the save call
 * and the starting values. The form keeps every field in saveable state and recomputes the
 * duplicate check against the other cases on each recomposition. On save it checks the fields in a
 * fixed order, then either scrolls to the first fault or passes a LegalCaseDraft to onSave. The
 * labelled ChoiceRow here is also used by the client form.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.galtator.app.domain.casefile.CaseDuplicateCandidate
import com.galtator.app.domain.casefile.CaseDuplicateReason
import com.galtator.app.domain.casefile.DuplicateRecordPolicy
import com.galtator.app.domain.casefile.LegalCaseDraft
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.SubscriptionCreateBlockedDialog
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import kotlinx.coroutines.launch

/** The "new_case" and "client_new_case/{clientId}" routes; clientId preselects the client. */
@Composable
internal fun NewCaseScreen(
    viewModel: CaseFileViewModel,
    navController: NavHostController,
    clientId: Long?,
    createBlockedMessage: String?,
    hasEverHadPaidSubscription: Boolean,
    onSubscribe: () -> Unit
) {
    val clients by viewModel.clients.collectAsState()
    val cases by viewModel.cases.collectAsState()
    // All existing cases are passed so the duplicate check can see them. Leaving the page happens
    // in the callback given to createCase, not right after the call.
    NewCaseScreen(
        clients = clients,
        existingCases = cases,
        onBack = { navController.popBackStack() },
        onNewClient = { navController.navigate("new_client") },
        onSave = { draft -> viewModel.createCase(draft) { navController.popBackStack() } },
        editingCase = null,
        initialClientId = clientId
    )
    // The blocked dialog stays while the view model holds a message, and dismissing it clears that
    // message.
    if (createBlockedMessage != null) {
        SubscriptionCreateBlockedDialog(hasEverHadPaidSubscription, onSubscribe, viewModel::clearCreateBlockedMessage)
    }
}

/** The "case_edit/{caseId}" route: the same form, filled from the stored case. */
@Composable
internal fun CaseEditScreen(viewModel: CaseFileViewModel, caseId: Long, navController: NavHostController) {
    val cases by viewModel.cases.collectAsState()
    val clients by viewModel.clients.collectAsState()
    // Nothing is drawn until the case is in the collected list, for example before the list has
    // loaded or after the case was removed.
    val editing = cases.firstOrNull { it.id == caseId } ?: return
    // initialClientId is left at its default, so the client comes only from the stored case.
    NewCaseScreen(
        clients = clients,
        existingCases = cases,
        onBack = { navController.popBackStack() },
        onNewClient = { navController.navigate("new_client") },
        onSave = { draft -> viewModel.updateCase(caseId, draft) { navController.popBackStack() } },
        editingCase = editing
    )
}

/**
 * Case form. The draft reaches onSave only when a client, the type, the subject and the archive
 * number are given and neither number is taken by another case; otherwise the first field at fault
 * is brought into view.
 */
@Composable
internal fun NewCaseScreen(
    clients: List<LegalClientUi>,
    existingCases: List<LegalCaseUi>,
    onBack: () -> Unit,
    onNewClient: () -> Unit,
    onSave: (LegalCaseDraft) -> Unit,
    editingCase: LegalCaseUi?,
    initialClientId: Long? = null
) {
    // Saveable values survive rotation and process recreation, but their initializers run only
    // once, so a later change to editingCase does not refill the fields.
    val titleState = rememberSaveable { mutableStateOf(editingCase?.title.orEmpty()) }
    val archiveNumberState = rememberSaveable { mutableStateOf(editingCase?.archiveNumber.orEmpty()) }
    val caseNumberState = rememberSaveable { mutableStateOf(editingCase?.caseNumber.orEmpty()) }
    val opponentState = rememberSaveable { mutableStateOf(editingCase?.opponentName.orEmpty()) }
    val branchState = rememberSaveable { mutableStateOf(editingCase?.branchName.orEmpty()) }
    val courtState = rememberSaveable { mutableStateOf(editingCase?.courtComplex.orEmpty()) }
    val lastStatusNote = rememberSaveable { mutableStateOf(editingCase?.lastStatusNote.orEmpty()) }
    val clientMenuState = rememberSaveable { mutableStateOf(false) }
    // Becomes true on the first save attempt and stays true; the content receives it with the
    // other state.
    val submittedState = rememberSaveable { mutableStateOf(false) }
    // A stored case's client takes precedence over the route's preselected client.
    val clientIdState = rememberSaveable { mutableStateOf(editingCase?.clientId ?: initialClientId) }
    val typeState = rememberSaveable { mutableStateOf(editingCase?.caseType.orEmpty()) }
    // Requesters are held with plain remember. The content attaches them to the fields, and the
    // save handler uses them to scroll and focus.
    val clientBring = remember { BringIntoViewRequester() }
    val typeBring = remember { BringIntoViewRequester() }
    val titleBring = remember { BringIntoViewRequester() }
    val archiveBring = remember { BringIntoViewRequester() }
    val caseNumberBring = remember { BringIntoViewRequester() }
    val titleFocus = remember { FocusRequester() }
    val archiveFocus = remember { FocusRequester() }
    val caseNumberFocus = remember { FocusRequester() }
    val scope = rememberCoroutineScope()

    // Excluding the edited case's own id keeps a case from matching itself when its numbers are
    // unchanged; for a new case nothing is excluded.
    val duplicate = DuplicateRecordPolicy.findCaseDuplicate(
        archiveNumberState.value,
        caseNumberState.value,
        existingCases.map { CaseDuplicateCandidate(it.id, it.archiveNumber, it.caseNumber) },
        excludeCaseId = editingCase?.id
    )
    // Archived clients are hidden except the one already selected, so a case whose client was
    // archived still shows that client.
    val selectableClients = clients.filter { !it.isArchived || it.id == clientIdState.value }

    GaltaTorBackground {
        FormScaffoldBody(
            onBack = onBack,
            title = if (editingCase == null) "ثبت پرونده جدید" else "ویرایش پرونده",
            subtitle = "موکل، نوع دعوا و شماره‌های پرونده"
        ) {
            // The selected client is looked up among the selectable clients, giving null when no
            // id is chosen or the id matches none.
            NewCaseScreenContent(
                selectableClients.firstOrNull { it.id == clientIdState.value }, selectableClients, onNewClient, duplicate,
                typeBring, titleBring, archiveBring, caseNumberBring, titleFocus, archiveFocus, caseNumberFocus, clientBring,
                7, titleState, archiveNumberState, caseNumberState, opponentState, branchState, courtState,
                clientMenuState, submittedState, clientIdState, typeState
            )
            LastStatusNoteSection(lastStatusNote)
            GaltaTorPrimaryButton(
                text = if (editingCase == null) "ثبت پرونده" else "ذخیره تغییرات",
                onClick = {
                    submittedState.value = true
                    when {
                        // Checks run in this order and only the first failure acts: client, type,
                        // title, archive number, then case number. A blank archive number or a
                        // duplicate by archive number leads to the archive field; any other
                        // duplicate leads to the case number field. For example, a unique archive
                        // number with a taken case number reaches that last branch. Status,
                        // confidentiality, importance and note come from the edited case, or are
                        // ACTIVE, 0, false and empty for a new one.
                        clientIdState.value == null -> scope.launch { clientBring.bringIntoView() }
                        typeState.value.isBlank() -> scope.launch { typeBring.bringIntoView() }
                        // Focus is requested only after the scroll finishes, because bringIntoView
                        // suspends inside the launched coroutine.
                        titleState.value.isBlank() -> scope.launch { titleBring.bringIntoView(); titleFocus.requestFocus() }
                        archiveNumberState.value.isBlank() || duplicate?.reason == CaseDuplicateReason.ARCHIVE_NUMBER ->
                            scope.launch { archiveBring.bringIntoView(); archiveFocus.requestFocus() }
                        duplicate != null -> scope.launch { caseNumberBring.bringIntoView(); caseNumberFocus.requestFocus() }
                        else -> onSave(
                            LegalCaseDraft(
                                clientId = clientIdState.value,
                                title = titleState.value,
                                caseNumber = caseNumberState.value,
                                archiveNumber = archiveNumberState.value,
                                opponentName = opponentState.value,
                                courtComplex = courtState.value,
                                branchName = branchState.value,
                                caseType = typeState.value,
                                status = editingCase?.status ?: "ACTIVE",
                                confidentialityLevel = editingCase?.confidentialityLevel ?: 0,
                                isImportant = editingCase?.isImportant ?: false,
                                lastStatusNote = lastStatusNote.value,
                                note = editingCase?.note.orEmpty()
                            )
                        )
                    }
                }
            )
        }
    }
}

/** A label over one chip per option; options pair the stored code with its title. */
@Composable
internal fun ChoiceRow(label: String, options: List<Pair<String, String>>, selected: String, onSelect: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        GaltaTorText(label, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Chips share the width equally. Selection compares codes, so a selected code matching
            // no option highlights none.
            options.forEach { (code, title) ->
                val isSelected = code == selected
                Surface(
                    modifier = Modifier.weight(1f).clickable { onSelect(code) },
                    shape = RoundedCornerShape(14.dp),
                    color = if (isSelected) GaltaTorColors.gold500.copy(alpha = 0.24f) else GaltaTorColors.glassSurfaceStrong,
                    border = BorderStroke(1.dp, if (isSelected) GaltaTorColors.gold400 else GaltaTorColors.borderSoft),
                ) {
                    GaltaTorText(
                        title,
                        modifier = Modifier.padding(vertical = 10.dp),
                        color = if (isSelected) GaltaTorColors.gold300 else GaltaTorColors.textSecondary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/** The client picker's menu entries: one per client, reporting the picked id. */
@Composable
internal fun ListClientsDropdownIntegration(clients: List<LegalClientUi>, selectedClientId: Long?, onSelectClient: (Long) -> Unit) {
    // With no clients, a single disabled hint item is shown, and the loop below then adds nothing.
    if (clients.isEmpty()) {
        DropdownMenuItem(text = { GaltaTorText("هنوز موکلی ثبت نشده است.", color = GaltaTorColors.textSecondary) }, onClick = {}, enabled = false)
    }
    // Only the picked id is reported; closing the menu is not done here.
    clients.forEach { client ->
        DropdownMenuItem(
            text = {
                GaltaTorText(
                    client.displayName,
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = if (client.id == selectedClientId) FontWeight.ExtraBold else FontWeight.Bold,
                    textAlign = TextAlign.Right
                )
            },
            onClick = { onSelectClient(client.id) }
        )
    }
}
