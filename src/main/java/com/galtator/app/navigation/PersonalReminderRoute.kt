/*
 * Shows the personal reminder screen and wires its back action to popping the navigation stack;
 * nothing is read from the entry.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.PersonalReminderScreen

@Composable
internal fun PersonalReminderRoute(
    entry: NavBackStackEntry,
    navController: NavHostController,
    animatedContentScope: AnimatedContentScope
) {
    PersonalReminderScreen(
        onBack = { navController.popBackStack() }
    )
}
