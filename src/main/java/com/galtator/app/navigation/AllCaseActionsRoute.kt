package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.AllCaseActionsRoute
import com.galtator.app.ui.viewmodel.BaseProductivityViewModel
import com.galtator.app.ui.viewmodel.CaseFileViewModel

/** Destination content listing the actions of all cases. */
internal fun allCaseActionsRoute(
    caseFileViewModel: CaseFileViewModel,
    baseProductivityViewModel: BaseProductivityViewModel,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val cases by caseFileViewModel.cases.collectAsState()
    AllCaseActionsRoute(
        baseProductivityViewModel,
        cases,
        { navController.popBackStack() },
        { caseId: Long -> navController.navigate(GaltaTorRoutes.caseActions(caseId)) },
        { navController.navigate("subscription") },
    )
}
