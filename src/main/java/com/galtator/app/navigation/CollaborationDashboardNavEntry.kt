/*
 * Shows the collaboration dashboard with its view model, and back pops the navigation stack. The
 * back-stack entry and animation scope are accepted but never read.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.collaboration.CollaborationDashboardRoute
import com.galtator.app.ui.viewmodel.CollaborationViewModel

internal class CollaborationDashboardNavEntry(
    private val viewModel: CollaborationViewModel,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        CollaborationDashboardRoute(viewModel, { navController.popBackStack() })
    }
}
