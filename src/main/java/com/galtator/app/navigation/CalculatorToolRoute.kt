/*
 * Adapts a navigation destination to the calculator tool screen, whose back action pops the back
 * stack of the held NavHostController.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.legaltools.CalculatorToolScreen

@Suppress("UNUSED_PARAMETER")
class CalculatorToolRoute(
    private val navController: NavHostController,
) {
    /**
     * Both parameters go unused, and the suppression on the class silences that warning.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        CalculatorToolScreen(
            onBack = { navController.popBackStack() },
        )
    }
}
