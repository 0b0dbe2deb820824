/*
 * Shows one reminder's detail, taking its id from the back-stack entry. Edit pushes the editor for
 * a given id, while Back and Done both pop.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.LegalReminderDetailRoute
import com.galtator.app.ui.viewmodel.ReminderDetailViewModel

internal class ReminderDetailDestination(
    private val reminderDetailViewModel: ReminderDetailViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // getLong yields 0 for an absent key, and a null bundle also falls back to 0L, so 0 stands
        // for "no id passed".
        val reminderId = backStackEntry.arguments?.getLong("reminderId") ?: 0L
        val onBack: () -> Unit = {
            navController.popBackStack()

        }
        val onEdit: (Long) -> Unit = { id: Long ->
            this.navController.navigate(GaltaTorRoutes.reminderEdit(id))

        }
        // Done behaves exactly like Back, returning to whichever screen opened this detail.
        val onDone: () -> Unit = { this.navController.popBackStack()

        }
        LegalReminderDetailRoute(reminderDetailViewModel, reminderId, onBack, onEdit, onDone)

    }
}
