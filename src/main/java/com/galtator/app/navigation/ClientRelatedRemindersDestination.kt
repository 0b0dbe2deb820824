/*
 * Connects the client-related reminders screen to navigation. It pairs the client looked up in
 * CaseFileViewModel with every reminder from ReminderListViewModel, so the screen receives the
 * full reminder list rather than one narrowed here.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.ClientRelatedRemindersScreen
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.ReminderListViewModel

internal class ClientRelatedRemindersDestination(
    private val caseFileViewModel: CaseFileViewModel,
    private val reminderListViewModel: ReminderListViewModel,
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Absent arguments resolve to 0, and both the client lookup and the create-reminder route
        // then receive that value.
        val clientId = backStackEntry.arguments?.getLong("clientId") ?: 0L
        val clients by caseFileViewModel.clients.collectAsState()
        val reminders by reminderListViewModel.allReminders.collectAsState()
        // Selection routes by the reminder value the screen supplies, while creation routes by
        // this screen's clientId.
        ClientRelatedRemindersScreen(
            client = clients.firstOrNull { it.id == clientId },
            reminders = reminders,
            onBack = navController::popBackStack,
            onReminderSelected = { navController.navigate(GaltaTorRoutes.reminderDetail(it)) },
            onCreateReminder = { navController.navigate(GaltaTorRoutes.clientNewReminder(clientId)) },
        )
    }
}
