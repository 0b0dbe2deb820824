/*
 * Shows today's reminders and turns the screen's callbacks into navigation. Back pops the stack,
 * home returns to the dashboard, add goes to the "legal_reminder" route, and detail builds its
 * route from the reminder id.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.LegalReminderTodayRoute
import com.galtator.app.ui.viewmodel.ReminderListViewModel

/** Today's reminders. */
class LegalReminderTodayDestination(
    private val model: ReminderListViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        LegalReminderTodayRoute(
            reminderListViewModel = model,
            onBack = { navController.popBackStack() },
            onNavigateHome = {
                navController.navigate("home_dashboard") {
                    // Pops the entries above an existing "home_dashboard" entry but keeps that
                    // entry, so repeated trips home do not grow the back stack.
                    popUpTo("home_dashboard") { inclusive = false }
                    // If the dashboard is already on top, it is reused instead of a second copy
                    // being pushed.
                    launchSingleTop = true
                }
            },
            onAddReminder = {
                navController.navigate("legal_reminder")
            },
            onOpenDetail = { id ->
                navController.navigate(GaltaTorRoutes.reminderDetail(id))
            },
        )
    }
}
