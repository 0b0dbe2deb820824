/*
 * Hosts the file storage screen as a navigation destination and gives it a back action that pops
 * the navigation back stack.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.FileStorageScreen

internal class FileStorageDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Remembering the lambda against the controller gives the screen the same instance on
        // every recomposition. The Boolean that popBackStack returns is dropped.
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        FileStorageScreen(onBack = onBack)
    }
}
