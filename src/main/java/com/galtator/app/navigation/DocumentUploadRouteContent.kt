/*
 * Builds the document upload destination and prefills the form from the case whose id arrives in
 * the navigation arguments. It collects the case and client lists from CaseFileViewModel as
 * Compose state. It then finds the matching case and that case's client, and passes their details
 * to DocumentUploadRoute along with DocumentUploadViewModel. Back and save both pop the back
 * stack. The other callbacks navigate to fixed routes or to routes built by GaltaTorRoutes.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.DocumentUploadRoute
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.DocumentUploadViewModel

internal class DocumentUploadRouteContent(
    private val caseFileViewModel: CaseFileViewModel,
    private val documentUploadViewModel: DocumentUploadViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A null argument bundle falls back to 0L, and Bundle.getLong also returns 0 for an absent
        // key. So nothing is preselected unless some case actually has that id.
        val preselectedCaseId = backStackEntry.arguments?.getLong("caseId") ?: 0L
        // Collecting as state makes this content recompose when either list changes, so the
        // prefilled fields fill in once cases and clients arrive.
        val cases by caseFileViewModel.cases.collectAsState()
        val clients by caseFileViewModel.clients.collectAsState()
        val caseRecord = cases.firstOrNull { it.id == preselectedCaseId }
        // No client is matched when the case is unknown or has no client.
        val clientRecord = clients.firstOrNull { it.id == caseRecord?.clientId }

        // When a lookup fails, the client id is passed as null and the text fields as empty
        // strings through orEmpty. onOpenDocuments still uses the raw argument id, even when it is
        // 0.
        DocumentUploadRoute(
            viewModel = documentUploadViewModel,
            preselectedCaseId = preselectedCaseId,
            preselectedClientId = caseRecord?.clientId,
            preselectedClientName = clientRecord?.displayName.orEmpty(),
            preselectedCaseTitle = caseRecord?.title.orEmpty(),
            preselectedBranchName = caseRecord?.branchName.orEmpty(),
            preselectedCaseNumber = caseRecord?.caseNumber.orEmpty(),
            onBack = { navController.popBackStack() },
            onSaved = { navController.popBackStack() },
            onOpenDocuments = { navController.navigate(GaltaTorRoutes.caseDocuments(preselectedCaseId)) },
            onOpenCases = { navController.navigate("case_file_dashboard") },
            onOpenWorkspace = { navController.navigate("workspace_collaboration") },
            onOpenClients = { navController.navigate("clients") },
            onOpenHome = { navController.navigate("home_dashboard") },
        )
    }
}
