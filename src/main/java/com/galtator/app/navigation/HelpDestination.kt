/*
 * Shows the help screen. Its only action is back, which pops the current entry off the navigation
 * controller's back stack.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.HelpScreen

internal class HelpDestination(
    private val navController: NavHostController,
) {
    @Composable
    internal operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        HelpScreen(onBack = { navController.popBackStack() })
    }
}
