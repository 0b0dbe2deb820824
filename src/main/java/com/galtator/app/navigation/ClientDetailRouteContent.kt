/*
 * Binds the client detail screen to the case file and reminder view models and to navigation. It
 * reads the client id from the back stack entry and collects the clients, cases and reminders
 * flows as state. It looks up the one client with that id. It builds remembered callbacks for
 * navigating, dialing, archiving and deleting, and hands them to ClientDetailScreen. The full
 * cases and reminders lists are passed on as collected.
 */
package com.galtator.app.navigation

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.ClientDetailScreen
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.ReminderListViewModel

@Composable
internal fun AnimatedContentScope.ClientDetailRouteContent(
  caseFileViewModel: CaseFileViewModel,
  reminderListViewModel: ReminderListViewModel,
  navController: NavHostController,
  backStackEntry: NavBackStackEntry,
) {
  // A missing argument falls back to 0L, so the lookup below then matches only a client whose id
  // is 0.
  val clientId = backStackEntry.arguments?.getLong("clientId") ?: 0L
  val clients by caseFileViewModel.clients.collectAsState()
  val cases by caseFileViewModel.cases.collectAsState()
  val reminders by reminderListViewModel.allReminders.collectAsState()
  val context = LocalContext.current
  // This is null when no client has this id, for example while the list is still empty, and the
  // screen receives that null.
  val ui = clients.find { it.id == clientId }
  // The trailing Unit makes the lambda return Unit instead of the Boolean that popBackStack
  // returns.
  val onBack = remember(navController) { { navController.popBackStack(); Unit } }
  // The callback is keyed on the context, so it is rebuilt when the context changes and never
  // starts activities from a stale one.
  val onPhone =
    remember(this, context) {
      { phone: String ->
        val dialNumber = normalizePhoneForDialer(phone)
        // A number that normalizes to blank has nothing to dial, so no intent is sent.
        if (dialNumber.isNotBlank()) {
          val dialUri = Uri.fromParts("tel", dialNumber, null)
          // Fall back to a VIEW intent when no app handles DIAL
          runCatching {
              context.startActivity(Intent(Intent.ACTION_DIAL, dialUri))
            }
            .onFailure {
              // A failure here is also caught, so the tap then does nothing and the app does not
              // crash.
              runCatching {
                  context.startActivity(Intent(Intent.ACTION_VIEW, dialUri))
                }
            }
        }
      }
    }
  val onEdit =
    remember(navController, clientId) { { navController.navigate(GaltaTorRoutes.clientEdit(clientId)) } }
  val onNewCase =
    remember(navController, clientId) {
      { navController.navigate(GaltaTorRoutes.clientNewCase(clientId)) }
    }
  val onNewReminder =
    remember(navController, clientId) {
      { navController.navigate(GaltaTorRoutes.clientNewReminder(clientId)) }
    }
  val onCaseDetail =
    remember(navController) { { id: Long -> navController.navigate(GaltaTorRoutes.caseFileDetail(id)) } }
  val onReminderDetail =
    remember(navController) {
      { id: Long -> navController.navigate(GaltaTorRoutes.reminderDetail(id)) }
    }
  val onRelatedCases =
    remember(navController, clientId) {
      { navController.navigate(GaltaTorRoutes.clientRelatedCases(clientId)) }
    }
  val onRelatedReminders =
    remember(navController, clientId) {
      { navController.navigate(GaltaTorRoutes.clientRelatedReminders(clientId)) }
    }
  val onArchive =
    remember(caseFileViewModel, clientId) {
      { archived: Boolean ->
        caseFileViewModel.setClientArchived(clientId, archived)
      }
    }
  // The screen passes in a completion callback, which gets the success flag and the reason code
  // from the view model.
  val onDelete =
    remember(caseFileViewModel, clientId, navController) {
      { completed: (Boolean, Int) -> Unit ->
        caseFileViewModel.deleteClientPermanently(clientId) { ok, reason ->
          completed(ok, reason)
          // The screen is popped only after a successful delete, so on failure the user stays here
          // and sees the reason.
          if (ok) navController.popBackStack()
        }
      }
    }
  val onConsent =
    remember(navController, clientId) {
      { navController.navigate(GaltaTorRoutes.clientConsent(clientId)) }
    }
  ClientDetailScreen(
    client = ui,
    cases = cases,
    reminders = reminders,
    onBack = onBack,
    onPhone = onPhone,
    onEdit = onEdit,
    onNewCase = onNewCase,
    onNewReminder = onNewReminder,
    onCaseDetail = onCaseDetail,
    onReminderDetail = onReminderDetail,
    onRelatedCases = onRelatedCases,
    onRelatedReminders = onRelatedReminders,
    onArchive = onArchive,
    onDelete = onDelete,
    onOpenConsent = onConsent,
  )
}
