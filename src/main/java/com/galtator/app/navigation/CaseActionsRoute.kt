package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.CaseActionsRoute
import com.galtator.app.ui.viewmodel.BaseProductivityViewModel
import com.galtator.app.ui.viewmodel.CaseFileViewModel

/** Destination content showing the actions of the case given by the "caseId" argument. */
internal fun caseActionsRoute(
    caseFileViewModel: CaseFileViewModel,
    baseProductivityViewModel: BaseProductivityViewModel,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val caseId = backStackEntry.arguments?.getLong("caseId") ?: 0L
    val cases by caseFileViewModel.cases.collectAsState()
    // Falls back to a generic title when the case is not (yet) loaded.
    val title = cases.firstOrNull { it.id == caseId }?.title ?: "\u067e\u0631\u0648\u0646\u062f\u0647"
    CaseActionsRoute(
        baseProductivityViewModel,
        caseId,
        title,
        { navController.popBackStack() },
        { navController.navigate("subscription") },
    )
}
