/*
 * Registers the cloud backup screen as a navigation destination: invoke passes the held view model
 * to CloudBackupRoute and maps its back action to popping the back stack.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.backup.CloudBackupRoute
import com.galtator.app.ui.viewmodel.CloudBackupViewModel

internal class CloudBackupComposable(
    private val cloudBackupViewModel: CloudBackupViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val model = cloudBackupViewModel
        // The remember key keeps one callback instance across recompositions, and Unit gives it a
        // Unit result instead of popBackStack's Boolean.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }

        CloudBackupRoute(
            viewModel = model,
            onBack = onBack
        )
    }
}
