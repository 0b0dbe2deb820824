/*
 * Shows the reminder history screen backed by the shared reminder list view model.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.LegalReminderHistoryRoute
import com.galtator.app.ui.viewmodel.ReminderListViewModel

class LegalReminderHistoryDestination(
    private val model: ReminderListViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Only a back callback is passed here, with no add, detail or edit navigation as the other
        // reminder lists have.
        LegalReminderHistoryRoute(
            viewModel = model,
            onBack = { navController.popBackStack() },
        )
    }
}
