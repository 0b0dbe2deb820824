/*
 * Shows the case timeline detail screen for the case id carried in the back stack entry and wires
 * its callbacks to the NavHostController. Back pops this entry. Opening a reminder pushes its
 * detail destination on top, so back from the reminder returns here.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.timeline.CaseTimelineDetailRoute
import com.galtator.app.ui.viewmodel.CaseTimelineViewModel

internal class CaseTimelineDetailContent(
    private val caseTimelineViewModel: CaseTimelineViewModel,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing arguments bundle gives 0L. So does a missing key, because Bundle.getLong
        // returns 0 for an absent key.
        val caseId = backStackEntry.arguments?.getLong("caseId") ?: 0L
        CaseTimelineDetailRoute(
            viewModel = caseTimelineViewModel,
            caseId = caseId,
            onBack = { navController.popBackStack() },
            onOpenReminder = { reminderId ->
                navController.navigate(GaltaTorRoutes.reminderDetail(reminderId))
            }
        )
    }
}
