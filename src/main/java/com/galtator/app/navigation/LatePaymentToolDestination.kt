/*
 * Hosts LatePaymentToolScreen as a navigation destination whose back callback pops the current
 * entry from the held NavHostController.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galtator.app.ui.screens.legaltools.LatePaymentToolScreen

internal class LatePaymentToolDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Neither the animation scope nor the back stack entry is forwarded, so the screen gets
        // only the back callback.
        LatePaymentToolScreen(onBack = { navController.popBackStack() })
    }
}
