/*
 * Shows the same invite screen as the per-client entry, but the route has no clientId argument.
 * The call therefore ends at the case list and passes no client id. Live client and case lists are
 * collected from the case-file view model, and navigation is wired for back, dashboard, new case
 * and secure sign-in.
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

internal class ClientPortalInviteNavEntry(
    private val caseFileViewModel: CaseFileViewModel,
    private val clientPortalInviteViewModel: ClientPortalInviteViewModel,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Each list is collected as state, so updates to either flow recompose the screen with
        // current data.
        val clients = caseFileViewModel.clients.collectAsState()
        val cases = caseFileViewModel.cases.collectAsState()
        // Home pops to the existing dashboard entry without removing it, and launchSingleTop
        // avoids a duplicate. The new-case callback builds its route from the client id the screen
        // supplies.
        ClientPortalInviteRoute(clientPortalInviteViewModel, { navController.popBackStack() }, { navController.navigate("home_dashboard") { popUpTo("home_dashboard") { inclusive = false }; launchSingleTop = true } }, { clientId: Long -> navController.navigate(GaltaTorRoutes.clientNewCase(clientId)) }, { navController.navigate("client_portal_secure_sign_in") }, clients.value, cases.value)
    }
}
