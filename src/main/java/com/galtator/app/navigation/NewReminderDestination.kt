/*
 * Opens the reminder editor for one client. It reads the client id from the route, finds that
 * client in the observed list, and starts LegalReminderRoute with a draft tied to it, plus
 * callbacks for back, save and the rule review.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.screens.LegalReminderRoute
import com.galtator.app.ui.viewmodel.CaseFileViewModel

internal class NewReminderDestination(
    private val caseFileViewModel: CaseFileViewModel,
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val clientId = backStackEntry.arguments?.getLong("clientId") ?: 0L
        val clients by caseFileViewModel.clients.collectAsState()
        // If no client has this id, the name prefill is empty, yet linkedClientId still carries
        // the id, which is 0 when the argument is missing.
        val client = clients.firstOrNull { it.id == clientId }
        // Prefill the new reminder with the selected client.
        val initialDraft = LegalReminderDraft(
            clientName = client?.displayName.orEmpty(),
            linkedClientId = clientId,
        )
        // Saving only pops back; the deadlines review is reached through a fixed route string
        // rather than GaltaTorRoutes.
        LegalReminderRoute(
            onBack = navController::popBackStack,
            onSaved = { navController.popBackStack() },
            onReviewRuleUpdates = { navController.navigate("deadline_rule_sync_review") },
            initialDraft = initialDraft,
        )
    }
}
