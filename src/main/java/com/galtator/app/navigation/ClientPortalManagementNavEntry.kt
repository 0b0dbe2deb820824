/*
 * Hosts the client portal management screen. Its view model and three callbacks are passed
 * straight through: back pops the stack, and the other two push the secure portal and invite
 * routes. The back-stack entry and animation scope are not used.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.clientportal.ClientPortalManagementRoute
import com.galtator.app.ui.viewmodel.ClientPortalManagementViewModel

internal class ClientPortalManagementNavEntry(
    private val viewModel: ClientPortalManagementViewModel,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Both forward routes use a plain navigate, so each opens on top of this screen.
        ClientPortalManagementRoute(viewModel, { navController.popBackStack() }, { navController.navigate("secure_client_portal") }, { navController.navigate("client_portal_invite") })
    }
}
