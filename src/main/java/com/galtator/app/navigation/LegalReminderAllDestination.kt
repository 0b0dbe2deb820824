package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.LegalReminderAllRoute
import com.galtator.app.ui.viewmodel.ReminderListViewModel

/** Full reminder list, opening reminder detail and edit screens. */
class LegalReminderAllDestination(
    private val model: ReminderListViewModel,
    private val navController: NavHostController,
) {
    /**
     * Scope and entry are unused, so nothing is read from back-stack arguments.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Detail and edit routes are built from the reminder id by GaltaTorRoutes, while adding
        // uses the literal "legal_reminder" route, which must match its registered name.
        LegalReminderAllRoute(
            reminderListViewModel = model,
            onBack = { navController.popBackStack() },
            onAddReminder = {
                navController.navigate("legal_reminder")
            },
            onOpenDetail = { id ->
                navController.navigate(GaltaTorRoutes.reminderDetail(id))
            },
            onOpenEdit = { id ->
                navController.navigate(GaltaTorRoutes.reminderEdit(id))
            },
        )
    }
}
