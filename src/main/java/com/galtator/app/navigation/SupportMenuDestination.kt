/*
 * Shows the support menu. Back pops the back stack, and the technical support action pushes the
 * "technical_support" route. No state is held beyond the controller.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.SupportScreen

internal class SupportMenuDestination(
    private val navController: NavHostController,
) {
    @Composable
    internal operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        SupportScreen(
            onBack = { navController.popBackStack() },
            onTechnicalSupport = { navController.navigate("technical_support") },
        )
    }
}
