/*
 * Shows the deadline-rule sync review screen, backed by its own view model, with only a Back
 * callback that pops the current entry.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.DeadlineRuleSyncReviewRoute
import com.galtator.app.ui.viewmodel.DeadlineRuleSyncReviewViewModel

internal class DeadlineRuleSyncReviewDestination(
    private val deadlineRuleSyncReviewViewModel: DeadlineRuleSyncReviewViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val onBack: () -> Unit = {
            navController.popBackStack()

        }
        // The view model is passed as constructed here; this wrapper reads no arguments from the
        // back-stack entry.
        DeadlineRuleSyncReviewRoute(deadlineRuleSyncReviewViewModel, onBack)

    }
    }
