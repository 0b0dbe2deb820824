/*
 * Shows the client consent screen for the client id in the back stack entry, with that client's
 * mobile looked up in CaseFileViewModel's client list. Back pops one entry. Back to dashboard
 * returns to the home_dashboard entry. Invite pushes the portal invite destination for the same
 * client.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.clientportal.ClientConsentRoute
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.ClientConsentViewModel

internal class ClientConsentRouteContent(
    private val caseFileViewModel: CaseFileViewModel,
    private val clientConsentViewModel: ClientConsentViewModel,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Without the argument this is 0L, and the lookup below then finds nothing unless some
        // client has id 0.
        val clientId = backStackEntry.arguments?.getLong("clientId") ?: 0L
        val clients by caseFileViewModel.clients.collectAsState()
        // The lookup reruns on each recomposition caused by a new clients list, so clientMobile
        // stays null until that list contains the id.
        val ui = clients.firstOrNull { it.id == clientId }

        ClientConsentRoute(
            viewModel = clientConsentViewModel,
            clientId = clientId,
            clientMobile = ui?.mobile,
            clientDisplayName = "مسئول پرونده",
            onBack = { navController.popBackStack() },
            onBackToDashboard = {
                navController.navigate("home_dashboard") {
                    // With inclusive = false, home_dashboard itself is kept and every entry above
                    // it is removed. launchSingleTop then stops a second copy from being pushed on
                    // top of it.
                    popUpTo("home_dashboard") { inclusive = false }
                    launchSingleTop = true
                }
            },
            onInvite = {
                navController.navigate(GaltaTorRoutes.clientPortalInviteForClient(clientId))
            }
        )
    }
}
