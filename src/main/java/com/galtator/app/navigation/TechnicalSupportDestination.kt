/*
 * Shows the technical support screen, backed by a repository that the service locator provides for
 * the stored context. Back pops the navigation back stack.
 */
package com.galtator.app.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.ui.screens.TechnicalSupportScreen

internal class TechnicalSupportDestination(
    private val context: Context,
    private val navController: NavHostController,
) {
    @Composable
    internal operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The lookup runs on every recomposition, so the screen gets whatever instance the locator
        // returns for this context each time.
        val repository = GaltaTorServiceLocator.technicalSupportRepository(context)
        TechnicalSupportScreen(
            repository = repository,
            onBack = { navController.popBackStack() },
        )
    }
}
