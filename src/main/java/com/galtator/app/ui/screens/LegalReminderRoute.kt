/*
 * Connects the reminder view model to the reminder screen by collecting three state flows and
 * passing the catalog and rule sync state into the screen. Saves go through the view model, which
 * receives onSaved. Error messages from the state are shown in a snackbar and then cleared in the
 * view model.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.viewmodel.LegalReminderViewModel

@Composable
fun LegalReminderRoute(
    onBack: () -> Unit,
    onSaved: () -> Unit,
    onReviewRuleUpdates: () -> Unit,
    initialDraft: LegalReminderDraft = LegalReminderDraft(),
    viewModel: LegalReminderViewModel = viewModel()
) {
    val state by viewModel.state.collectAsState()
    val deadlineCatalog by viewModel.deadlineCatalog.collectAsState()
    val deadlineRuleState by viewModel.deadlineSyncState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on the message, so a new non-null error restarts the effect. showSnackbar suspends
    // until the snackbar is dismissed or times out, and only then is the error cleared.
    LaunchedEffect(state.errorMessage) {
        val message = state.errorMessage ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(message)
        viewModel.clearError()
    }

    // Remembered per view model and onSaved, so the screen gets the same lambda across
    // recompositions.
    val onSave: (LegalReminderDraft) -> Unit = remember(viewModel, onSaved) {
        { draft -> viewModel.saveReminder(draft, onSaved) }
    }

    LegalReminderScreen(
        initialDraft = initialDraft,
        onBack = onBack,
        onSaved = onSaved,
        deadlineCatalog = deadlineCatalog,
        deadlineRuleState = deadlineRuleState,
        onReviewRuleUpdates = onReviewRuleUpdates,
        onSave = onSave
    )
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.padding(16.dp),
        snackbar = { data -> Snackbar(snackbarData = data) }
    )
}
