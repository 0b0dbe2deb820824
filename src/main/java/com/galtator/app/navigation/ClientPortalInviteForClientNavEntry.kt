/*
 * Opens the client portal invite screen for the client named by the route's clientId argument.
 * Client and case lists come from the case-file view model. Five navigation callbacks are passed:
 * back, home dashboard, new case for a client, secure sign-in, and the invite view model itself.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.clientportal.ClientPortalInviteRoute
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.ClientPortalInviteViewModel

internal class ClientPortalInviteForClientNavEntry(
    private val caseFileViewModel: CaseFileViewModel,
    private val clientPortalInviteViewModel: ClientPortalInviteViewModel,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing argument bundle gives 0L, the same value getLong returns for an absent key.
        val clientId = entry.arguments?.getLong("clientId") ?: 0L
        // collectAsState subscribes to each flow, so any change to the lists recomposes this entry
        // and passes the new values.
        val clients = caseFileViewModel.clients.collectAsState()
        val cases = caseFileViewModel.cases.collectAsState()
        // The dashboard callback pops back to an existing home_dashboard but keeps it on the
        // stack, and launchSingleTop stops a second copy being pushed.
        ClientPortalInviteRoute(clientPortalInviteViewModel, { navController.popBackStack() }, { navController.navigate("home_dashboard") { popUpTo("home_dashboard") { inclusive = false }; launchSingleTop = true } }, { cid: Long -> navController.navigate(GaltaTorRoutes.clientNewCase(cid)) }, { navController.navigate("client_portal_secure_sign_in") }, clients.value, cases.value, clientId)
    }
}
