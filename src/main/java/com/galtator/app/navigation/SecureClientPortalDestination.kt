/*
 * Renders the secure client portal screen with the client portal view model. Its only navigation
 * action pops the back stack when the user goes back, and the callback is remembered per
 * controller so it stays the same lambda across recompositions.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.clientportal.SecureClientPortalRoute
import com.galtator.app.ui.viewmodel.ClientPortalViewModel

internal class SecureClientPortalDestination(
    private val clientPortalViewModel: ClientPortalViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        SecureClientPortalRoute(
            viewModel = clientPortalViewModel,
            onBack = remember(navController) { { navController.popBackStack() } },
        )
    }
}
