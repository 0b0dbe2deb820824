/*
 * Adapts three navigation routes to their screens. Each wrapper collects the clients and cases of
 * CaseFileViewModel and the reminders of ReminderListViewModel, then calls the same-named
 * composable that takes plain data and callbacks. User actions become NavHostController calls
 * built from GaltaTorRoutes, or view model calls. Kotlin picks the data overloads by their
 * parameter lists, and each wrapper recomposes whenever any collected flow emits.
 */
package com.galtator.app.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.galtator.app.navigation.GaltaTorRoutes
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.ReminderListViewModel

// The routes whose screens also read the reminder list.

/** The "client_detail/{clientId}" route. */
@Composable
internal fun ClientDetailScreen(
    caseFileViewModel: CaseFileViewModel,
    reminderListViewModel: ReminderListViewModel,
    clientId: Long,
    navController: NavHostController
) {
    val clients by caseFileViewModel.clients.collectAsState()
    val cases by caseFileViewModel.cases.collectAsState()
    val reminders by reminderListViewModel.allReminders.collectAsState()
    val context = LocalContext.current
    // client is null whenever no collected client has clientId, and cases and reminders are passed
    // whole, not filtered by client. For the phone action, runCatching drops any exception from
    // startActivity, such as when no app handles ACTION_DIAL, so the tap then does nothing.
    ClientDetailScreen(
        client = clients.find { it.id == clientId },
        cases = cases,
        reminders = reminders,
        onBack = { navController.popBackStack() },
        onPhone = { phone ->
            runCatching { context.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))) }
        },
        onEdit = { navController.navigate(GaltaTorRoutes.clientEdit(clientId)) },
        onNewCase = { navController.navigate(GaltaTorRoutes.clientNewCase(clientId)) },
        onNewReminder = { navController.navigate(GaltaTorRoutes.clientNewReminder(clientId)) },
        onCaseDetail = { navController.navigate(GaltaTorRoutes.caseFileDetail(it)) },
        onReminderDetail = { navController.navigate(GaltaTorRoutes.reminderDetail(it)) },
        onRelatedCases = { navController.navigate(GaltaTorRoutes.clientRelatedCases(clientId)) },
        onRelatedReminders = { navController.navigate(GaltaTorRoutes.clientRelatedReminders(clientId)) },
        onArchive = { archived -> caseFileViewModel.setClientArchived(clientId, archived) },
        onDelete = { completed ->
            caseFileViewModel.deleteClientPermanently(clientId) { ok, count ->
                completed(ok, count)
                // The caller's completed callback runs first with the result and count, and the
                // screen is popped only on success, so a failed delete stays on the detail screen.
                if (ok) navController.popBackStack()
            }
        },
        onOpenConsent = { navController.navigate(GaltaTorRoutes.clientConsent(clientId)) }
    )
}

/** The "client_related_reminders/{clientId}" route. */
@Composable
internal fun ClientRelatedRemindersScreen(
    caseFileViewModel: CaseFileViewModel,
    reminderListViewModel: ReminderListViewModel,
    clientId: Long,
    navController: NavHostController
) {
    val clients by caseFileViewModel.clients.collectAsState()
    val reminders by reminderListViewModel.allReminders.collectAsState()
    // firstOrNull matches find above, so client may be null here too, and the related reminders
    // screen receives every reminder.
    ClientRelatedRemindersScreen(
        client = clients.firstOrNull { it.id == clientId },
        reminders = reminders,
        onBack = { navController.popBackStack() },
        onReminderSelected = { navController.navigate(GaltaTorRoutes.reminderDetail(it)) },
        onCreateReminder = { navController.navigate(GaltaTorRoutes.clientNewReminder(clientId)) },
    )
}

/** The "global_search" route. */
@Composable
internal fun GlobalSearchScreen(caseFileViewModel: CaseFileViewModel, reminderListViewModel: ReminderListViewModel, navController: NavHostController) {
    val clients by caseFileViewModel.clients.collectAsState()
    val cases by caseFileViewModel.cases.collectAsState()
    val reminders by reminderListViewModel.allReminders.collectAsState()
    // Search receives the full client, case and reminder lists, and the subscription screen is
    // reached by its literal route name rather than through GaltaTorRoutes.
    GlobalSearchScreen(
        clients = clients,
        cases = cases,
        reminders = reminders,
        onBack = { navController.popBackStack() },
        onSubscriptionClick = { navController.navigate("subscription") },
        onCaseClick = { navController.navigate(GaltaTorRoutes.caseFileDetail(it)) },
        onClientClick = { navController.navigate(GaltaTorRoutes.clientDetail(it)) },
        onReminderClick = { navController.navigate(GaltaTorRoutes.reminderDetail(it)) }
    )
}
