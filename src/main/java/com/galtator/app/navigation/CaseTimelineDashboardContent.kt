package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.timeline.CaseTimelineDashboardRoute
import com.galtator.app.ui.viewmodel.CaseTimelineViewModel

internal class CaseTimelineDashboardContent(
    private val caseTimelineViewModel: CaseTimelineViewModel,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Each callback pushes a destination built by GaltaTorRoutes from the id the screen
        // reports. The dashboard stays below it, so back returns here.
        CaseTimelineDashboardRoute(
            viewModel = caseTimelineViewModel,
            onBack = { navController.popBackStack() },
            onOpenCaseTimeline = { caseId ->
                navController.navigate(GaltaTorRoutes.caseTimelineDetail(caseId))
            },
            onOpenReminder = { reminderId ->
                navController.navigate(GaltaTorRoutes.reminderDetail(reminderId))
            }
        )
    }
}
