/*
 * Feeds the global search screen with live lists of clients, cases and reminders taken from two
 * view models, and turns its clicks into navigation calls. Each list is read as Compose state, so
 * a new emission recomposes the screen with fresh data. The click handlers are remembered per
 * controller. The handlers that take an id build their routes through GaltaTorRoutes instead of
 * literal strings.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.runtime.collectAsState
import com.galtator.app.ui.screens.GlobalSearchScreen
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.ReminderListViewModel

internal class GlobalSearchDestination(
    private val caseFileViewModel: CaseFileViewModel,
    private val reminderListViewModel: ReminderListViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // collectAsState with no initial value reads the flow's current value, so the first frame
        // already shows whatever the view model holds.
        val clients by caseFileViewModel.clients.collectAsState()
        val cases by caseFileViewModel.cases.collectAsState()
        val reminders by reminderListViewModel.allReminders.collectAsState()
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        // Only the subscription route is a fixed string. The item handlers below receive an id
        // from the screen and pass it to the matching route builder.
        val onSubscriptionClick: () -> Unit = remember(navController) {
            { navController.navigate("subscription") }
        }
        val onCaseClick: (Long) -> Unit = remember(navController) {
            { caseId: Long -> navController.navigate(GaltaTorRoutes.caseFileDetail(caseId)) }
        }
        val onClientClick: (Long) -> Unit = remember(navController) {
            { clientId: Long -> navController.navigate(GaltaTorRoutes.clientDetail(clientId)) }
        }
        val onReminderClick: (Long) -> Unit = remember(navController) {
            { reminderId: Long -> navController.navigate(GaltaTorRoutes.reminderDetail(reminderId)) }
        }
        GlobalSearchScreen(
            clients = clients,
            cases = cases,
            reminders = reminders,
            onBack = onBack,
            onSubscriptionClick = onSubscriptionClick,
            onCaseClick = onCaseClick,
            onClientClick = onClientClick,
            onReminderClick = onReminderClick
        )
    }
}
