/*
 * Hosts editing of an existing reminder. It asks the view model to load the reminder by id, then
 * observes its load, save, deadline catalog and deadline-sync flows to choose a screen. While
 * loading, only the background shows; if loading leaves no draft, a not-found message with a back
 * action appears; otherwise the draft goes to the shared reminder form in edit mode. Saves go
 * through the view model's updateReminder, and save errors appear in a snackbar and are then
 * cleared.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.viewmodel.ReminderEditViewModel

@Composable
fun LegalReminderEditRoute(
    viewModel: ReminderEditViewModel,
    reminderId: Long,
    onBack: () -> Unit,
    onSaved: () -> Unit,
    onDelete: () -> Unit = {},
    onReviewRuleUpdates: () -> Unit = {},
) {
    // Keyed on reminderId, so load runs once per id rather than on every recomposition, and runs
    // again if the route receives a different id.
    LaunchedEffect(reminderId) {
        viewModel.load(reminderId)
    }

    val state by viewModel.state.collectAsState()
    val saveState by viewModel.saveState.collectAsState()
    val deadlineCatalog by viewModel.deadlineCatalog.collectAsState()
    val deadlineSyncState by viewModel.deadlineSyncState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // showSnackbar suspends until the snackbar is dismissed, so clearError runs only afterwards;
    // resetting the message to null lets a later identical error restart this effect.
    LaunchedEffect(saveState.errorMessage) {
        saveState.errorMessage?.let { error ->
            snackbarHostState.showSnackbar(error)
            viewModel.clearError()
        }
    }

    when {
        // isLoading is checked first so that a draft that is still null during loading does not
        // show the not-found screen.
        state.isLoading -> LegalReminderEditLoadingScreen()
        state.draft == null -> LegalReminderEditNotFoundScreen(onBack = onBack)
        else -> {
            // state is a delegated property, so the null check above cannot smart-cast the draft,
            // hence the !!; onSaved is passed to updateReminder so the view model decides when to
            // call it.
            LegalReminderScreen(
                initialDraft = state.draft!!,
                mode = ReminderFormMode.Edit,
                onBack = onBack,
                onSaved = onSaved,
                deadlineCatalog = deadlineCatalog,
                deadlineRuleState = deadlineSyncState,
                onDelete = onDelete,
                onReviewRuleUpdates = onReviewRuleUpdates,
                onSave = { draft -> viewModel.updateReminder(draft = draft, onSaved = onSaved) },
            )
        }
    }

    // Emitted after the when block, so it draws over whichever screen is shown.
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.padding(16.dp),
    )
}

@Composable
private fun LegalReminderEditLoadingScreen() {
    // Shows only the themed background while loading, with no progress indicator.
    GaltaTorBackground {
    }
}

@Composable
private fun LegalReminderEditNotFoundScreen(onBack: () -> Unit) {
    GaltaTorBackground {
        // Centers the two messages and the back button on the full screen.
        Column(
            modifier = Modifier.fillMaxSize().padding(18.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            GaltaTorText(
                "یادآوری برای ویرایش پیدا نشد",
                color = GaltaTorColors.textPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            GaltaTorText(
                "ممکن است یادآوری حذف شده باشد یا دیگر در دسترس نباشد.",
                color = GaltaTorColors.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            GaltaTorTextButton(text = "بازگشت", onClick = onBack)
        }
    }
}
