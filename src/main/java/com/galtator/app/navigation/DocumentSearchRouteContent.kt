/*
 * Turns the document search screen into a navigation destination by handing the
 * DocumentsHubViewModel to DocumentSearchRoute and mapping each of its callbacks to a pop or
 * navigate call on the host controller.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.DocumentSearchRoute
import com.galtator.app.ui.viewmodel.DocumentsHubViewModel

/**
 * Keeps the view model and controller so the navigation graph only has to invoke this object to
 * draw the destination.
 */
internal class DocumentSearchRouteContent(
    private val documentsHubViewModel: DocumentsHubViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Case routes are built by GaltaTorRoutes from the case id. The second argument of
        // onOpenCaseDocuments is not passed on, and the top-level sections use fixed route
        // strings.
        DocumentSearchRoute(
            viewModel = documentsHubViewModel,
            onBack = { navController.popBackStack() },
            onOpenCaseDocuments = { caseId, _ ->
                navController.navigate(GaltaTorRoutes.caseDocuments(caseId))
            },
            onOpenCaseDetail = { caseId ->
                navController.navigate(GaltaTorRoutes.caseFileDetail(caseId))
            },
            onOpenCases = { navController.navigate("case_file_dashboard") },
            onOpenClients = { navController.navigate("clients") },
            onOpenWorkspace = { navController.navigate("workspace_collaboration") },
            onOpenHome = { navController.navigate("home_dashboard") },
        )
    }
}
