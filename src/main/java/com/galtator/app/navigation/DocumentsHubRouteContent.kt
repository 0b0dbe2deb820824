/*
 * Connects the documents hub screen to navigation. DocumentsHubRoute gets the
 * DocumentsHubViewModel and a backup flag, and each callback pops or navigates on the host
 * controller. Search is the only callback that changes view model state: it stores the query
 * before opening the search destination.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.DocumentsHubRoute
import com.galtator.app.ui.viewmodel.DocumentsHubViewModel

/**
 * documentsBackedUp is fixed when this object is built and passed straight to the screen, so a new
 * instance is needed to show a changed value.
 */
internal class DocumentsHubRouteContent(
    private val documentsHubViewModel: DocumentsHubViewModel,
    private val navController: NavHostController,
    private val documentsBackedUp: Boolean,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // onSearch sets the query before navigating, so a search destination given this same view
        // model opens on that text. Upload puts the chosen case id into the route built by
        // GaltaTorRoutes.documentUpload.
        DocumentsHubRoute(
            viewModel = documentsHubViewModel,
            onBack = { navController.popBackStack() },
            onSearch = { query ->
                documentsHubViewModel.onQueryChange(query)
                navController.navigate("document_search")
            },
            onOpenCaseDocuments = { caseId, _ ->
                navController.navigate(GaltaTorRoutes.caseDocuments(caseId))
            },
            onOpenCases = { navController.navigate("case_file_dashboard") },
            onOpenClients = { navController.navigate("clients") },
            onUploadDocument = { caseId -> navController.navigate(GaltaTorRoutes.documentUpload(caseId)) },
            onOpenWorkspace = { navController.navigate("workspace_collaboration") },
            onOpenHome = { navController.navigate("home_dashboard") },
            onOpenBackup = { navController.navigate("cloud_backup") },
            documentsBackedUp = documentsBackedUp,
        )
    }
}
