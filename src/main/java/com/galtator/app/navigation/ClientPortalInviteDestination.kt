/*
 * Renders the client portal invite screen for the case whose id is in the route arguments. It
 * collects clients and cases from the case-file view model and passes the matching case's client
 * as the initial selection. Back, home, create-case and secure sign-in actions are turned into
 * navigation calls on the shared controller.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.clientportal.ClientPortalInviteRoute
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.ClientPortalInviteViewModel

internal class ClientPortalInviteDestination(
    private val caseFileViewModel: CaseFileViewModel,
    private val clientPortalInviteViewModel: ClientPortalInviteViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A missing arguments bundle gives 0L, which then serves as both the lookup key and the
        // initial case id.
        val caseId = backStackEntry.arguments?.getLong("caseId") ?: 0L
        // Both lists are read as Compose state, so each new emission recomposes this destination
        // and repeats the case lookup.
        val clients by caseFileViewModel.clients.collectAsState()
        val cases by caseFileViewModel.cases.collectAsState()
        // Null when no loaded case has this id, for example caseId 0 from missing arguments, which
        // leaves initialClientId null.
        val caseItem = cases.firstOrNull { it.id == caseId }
        ClientPortalInviteRoute(
            viewModel = clientPortalInviteViewModel,
            onBack = remember(navController) { { navController.popBackStack() } },
            onHome = remember(navController) {
                {
                    navController.navigate("home_dashboard") {
                        // Pops back to the existing dashboard entry but keeps it, and single-top
                        // stops a second dashboard copy being pushed.
                        popUpTo("home_dashboard") { inclusive = false }
                        launchSingleTop = true
                    }
                }
            },
            onCreateCase = remember(navController) {
                { returnCaseId: Long -> navController.navigate(GaltaTorRoutes.clientNewCase(returnCaseId)) }
            },
            onSecureSignIn = remember(navController) {
                { navController.navigate("client_portal_secure_sign_in") }
            },
            clients = clients,
            cases = cases,
            initialClientId = caseItem?.clientId,
            initialCaseId = caseId,
        )
    }
}
