/*
 * Connects the client-related cases screen to navigation. It reads the client id from the back
 * stack entry, observes the view model's client and case lists, and turns the screen's back,
 * select and create callbacks into navigator calls.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.ClientRelatedCasesScreen
import com.galtator.app.ui.viewmodel.CaseFileViewModel

internal class ClientRelatedCasesDestination(
    private val caseFileViewModel: CaseFileViewModel,
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Bundle.getLong yields 0 for a missing key, and a null bundle also falls back to 0, so
        // when no client has that id the screen gets a null client.
        val clientId = backStackEntry.arguments?.getLong("clientId") ?: 0L
        val clients by caseFileViewModel.clients.collectAsState()
        val cases by caseFileViewModel.cases.collectAsState()
        ClientRelatedCasesScreen(
            client = clients.firstOrNull { it.id == clientId },
            cases = cases,
            onBack = navController::popBackStack,
            onCaseSelected = { navController.navigate(GaltaTorRoutes.caseFileDetail(it)) },
            onCreateCase = { navController.navigate(GaltaTorRoutes.clientNewCase(clientId)) },
        )
    }
}
