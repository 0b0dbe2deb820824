package com.galtator.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.galtator.app.ui.viewmodel.ReminderListViewModel
import kotlinx.coroutines.delay

/**
 * While the screen is shown, refreshes the view model's time-split lists (current, upcoming,
 * history) at each minute boundary, so a reminder whose time passes moves between them.
 */
@Composable
internal fun ReminderTemporalBoundaryEffect(viewModel: ReminderListViewModel) {
    LaunchedEffect(viewModel) {
        while (true) {
            viewModel.refreshTemporalViews()
            delay(60_000L - System.currentTimeMillis() % 60_000L)
        }
    }
}
