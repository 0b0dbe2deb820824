/*
 * Shows the document extraction review screen and maps its callbacks to navigation. Back pops the
 * current entry. An extraction id reported by the screen opens the approved extraction apply
 * review destination built by GaltaTorRoutes.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.DocumentExtractionReviewRoute
import com.galtator.app.ui.viewmodel.DocumentExtractionReviewViewModel

internal class DocumentExtractionReviewContent(
    private val documentExtractionReviewViewModel: DocumentExtractionReviewViewModel,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The review stays beneath the apply review destination, so back from there returns to
        // this screen.
        DocumentExtractionReviewRoute(
            viewModel = documentExtractionReviewViewModel,
            onBack = { navController.popBackStack() },
            onOpenApplyReview = { extractionId ->
                navController.navigate(GaltaTorRoutes.approvedExtractionApplyReview(extractionId))
            }
        )
    }
}
