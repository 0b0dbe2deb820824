/*
 * Shows the about screen for its navigation destination, and its back action pops the current
 * back-stack entry.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.AboutScreen

internal class AboutRoute(
    private val navController: NavHostController
) {
    /**
     * The scope and entry parameters match the destination signature but are never read.
     */
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        AboutScreen(onBack = { navController.popBackStack() })
    }
}
