/*
 * Hosts CourtCostToolScreen as a navigation destination, passing it a back callback bound to the
 * NavHostController given at construction.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galtator.app.ui.screens.legaltools.CourtCostToolScreen

internal class CourtCostToolDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Popping the back stack returns to the screen that navigated here.
        CourtCostToolScreen(onBack = { navController.popBackStack() })
    }
}
