/*
 * Hosts CivilLawLibraryScreen as a navigation destination whose only wiring is a back callback
 * that pops the current entry from the held NavHostController.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galtator.app.ui.screens.laws.CivilLawLibraryScreen

internal class CivilLawLibraryDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The library screen receives no route arguments from the back stack entry.
        CivilLawLibraryScreen(
            onBack = { navController.popBackStack() }
        )
    }
}
