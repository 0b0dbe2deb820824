/*
 * Routes to the personalization settings screen. It hands that screen the shared view model
 * directly, along with a back action that pops the navigation stack.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.PersonalizationSettingsRoute
import com.galtator.app.ui.viewmodel.PersonalizationSettingsViewModel

internal class PersonalizationSettingsDestination(
    private val viewModel: PersonalizationSettingsViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        // No settings state is read here. The view model itself is passed to the route composable
        // together with the remembered back action.
        PersonalizationSettingsRoute(viewModel = viewModel, onBack = onBack)
    }
}
