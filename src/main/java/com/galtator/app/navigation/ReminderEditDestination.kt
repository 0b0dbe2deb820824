/*
 * Runs the reminder editor for the id in the back-stack entry and wires its exits. Opening the
 * detail and deleting both rewrite the back stack with popUpTo, while Back, and Review via the
 * rule-sync screen, use plain pops and pushes.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.LegalReminderEditRoute
import com.galtator.app.ui.viewmodel.ReminderEditViewModel

internal class ReminderEditDestination(
    private val reminderEditViewModel: ReminderEditViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // As in the detail screen, 0L results when no reminderId argument is present.
        val reminderId = backStackEntry.arguments?.getLong("reminderId") ?: 0L
        val onBack: () -> Unit = {
            navController.popBackStack()

        }
        // Uses the id read from the entry, not one reported by the screen, so an editor opened
        // with 0 opens detail for 0.
        val onOpenDetail: () -> Unit = { navigateToReminderDetail(this.navController, reminderId) }
        val onReview: () -> Unit = { this.navController.navigate("deadline_rule_sync_review")

        }
        // The detail below would show the deleted reminder, so delete leaves for the list, as saving a new one does.
        val onDelete: () -> Unit = {
            reminderEditViewModel.deleteCurrent()
            navController.navigate("legal_reminder_list") {
                // Non-inclusive popUpTo removes every entry above the dashboard, including this
                // editor, so Back from the list lands on the dashboard.
                popUpTo("home_dashboard") { inclusive = false }
                launchSingleTop = true
            }
        }
        LegalReminderEditRoute(reminderEditViewModel, reminderId, onBack, onOpenDetail, onDelete, onReviewRuleUpdates = onReview)

    }

    // Opens the detail screen on top of the reminder list, keeping the list itself.
    private fun navigateToReminderDetail(navController: NavHostController, reminderId: Long) {
        navController.navigate(GaltaTorRoutes.reminderDetail(reminderId)) {
            // Non-inclusive, so the list stays and this editor is removed; launchSingleTop avoids
            // stacking two copies when the same detail is already on top.
            popUpTo("legal_reminder_list") { inclusive = false }
            launchSingleTop = true
        }
    }
}
