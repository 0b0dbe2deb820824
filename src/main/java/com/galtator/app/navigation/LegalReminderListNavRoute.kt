/*
 * Hosts the reminder list screen as a navigation destination. It gives the screen the
 * ReminderListViewModel from the constructor and callbacks that drive NavHostController. Home
 * collapses the stack back to the dashboard. The tab and new-reminder callbacks are plain pushes,
 * and detail or edit for one reminder id are pushed through route strings from GaltaTorRoutes.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galtator.app.ui.screens.LegalReminderListRoute
import com.galtator.app.ui.viewmodel.ReminderListViewModel

internal class LegalReminderListNavRoute(
    private val reminderListViewModel: ReminderListViewModel,
    private val navController: NavHostController
) {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        val onHome: () -> Unit = {
            navController.navigate("home_dashboard") {
                // Popping up to home_dashboard non-inclusively leaves the dashboard on top, and
                // launchSingleTop then reuses that entry instead of stacking a second dashboard.
                popUpTo("home_dashboard") { inclusive = false }
                launchSingleTop = true
            }
        }
        // These pushes carry no popUpTo or launchSingleTop, so each tap adds an entry and repeated
        // taps can stack copies.
        val onLegalReminder: () -> Unit = { navController.navigate("legal_reminder") }
        val onToday: () -> Unit = { navController.navigate("legal_reminder_today") }
        val onHistory: () -> Unit = { navController.navigate("legal_reminder_history") }
        val onAll: () -> Unit = { navController.navigate("legal_reminder_all") }
        // The id goes into the route string built by GaltaTorRoutes; detail and edit are pushed
        // above the list.
        val onOpenDetail: (Long) -> Unit = { reminderId ->
            navController.navigate(GaltaTorRoutes.reminderDetail(reminderId))
        }
        val onOpenEdit: (Long) -> Unit = { reminderId ->
            navController.navigate(GaltaTorRoutes.reminderEdit(reminderId))
        }
        LegalReminderListRoute(
            viewModel = reminderListViewModel,
            onHome = onHome,
            onLegalReminder = onLegalReminder,
            onToday = onToday,
            onHistory = onHistory,
            onAll = onAll,
            onOpenDetail = onOpenDetail,
            onOpenEdit = onOpenEdit
        )
    }
}
