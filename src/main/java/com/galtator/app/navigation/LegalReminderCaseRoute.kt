/*
 * Opens the legal reminder editor prefilled from one stored case and that case's client. It reads
 * the caseId navigation argument and finds the case in the view model's case list. It then finds
 * the client by the case's clientId. Both back and save simply pop this screen.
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

@Composable
internal fun LegalReminderCaseRoute(
    entry: NavBackStackEntry,
    navController: NavHostController,
    animatedContentScope: AnimatedContentScope,
    caseFileViewModel: CaseFileViewModel
) {
    // A missing argument bundle falls back to 0L. The draft still links to that id, but its text
    // fields stay blank unless some case has id 0.
    val caseId = entry.arguments?.getLong("caseId") ?: 0L
    // Collecting both lists as state makes this composable run again with a new draft whenever
    // either list emits.
    val cases by caseFileViewModel.cases.collectAsState()
    val clients by caseFileViewModel.clients.collectAsState()
    val matchedCase = cases.firstOrNull { it.id == caseId }
    // With no matched case, the client lookup is skipped and linkedClientId stays null.
    val matchedClient = matchedCase?.let { caseItem ->
        clients.firstOrNull { it.id == caseItem.clientId }
    }
    // archiveNumber fills both archiveNumber and caseArchiveNumberSnapshot.
    LegalReminderRoute(
        initialDraft = LegalReminderDraft(
            clientName = matchedClient?.displayName.orEmpty(),
            opponentName = matchedCase?.opponentName.orEmpty(),
            branchName = matchedCase?.branchName.orEmpty(),
            archiveNumber = matchedCase?.archiveNumber.orEmpty(),
            linkedClientId = matchedCase?.clientId,
            linkedCaseId = caseId,
            caseTitleSnapshot = matchedCase?.title.orEmpty(),
            caseArchiveNumberSnapshot = matchedCase?.archiveNumber.orEmpty()
        ),
        onBack = { navController.popBackStack() },
        onSaved = { navController.popBackStack() },
        onReviewRuleUpdates = { navController.navigate("deadline_rule_sync_review") }
    )
}
