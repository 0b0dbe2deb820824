/*
 * Connects the approved-extraction apply review screen to a navigation destination. It reads the
 * job id from the back-stack entry and hands the screen the shared view model and two callbacks:
 * one pops the back stack, and the other reacts to the apply result.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.extraction.ApprovedExtractionApplyReviewRoute
import com.galtator.app.ui.viewmodel.ApprovedExtractionApplyViewModel

internal class ApprovedExtractionApplyNavEntry(
    private val viewModel: ApprovedExtractionApplyViewModel,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // If the entry has no argument bundle, the id is 0L. Bundle.getLong also returns 0 for an
        // absent key, so the screen gets 0L rather than null.
        val extractionJobId = entry.arguments?.getLong("extractionJobId") ?: 0L
        // A created reminder opens its detail screen; otherwise just go back.
        ApprovedExtractionApplyReviewRoute(viewModel, extractionJobId, { navController.popBackStack() }, { reminderId: Long? -> if (reminderId != null) { navController.navigate(GaltaTorRoutes.reminderDetail(reminderId)) } else { navController.popBackStack() } })
    }
}
