/*
 * Backs the client editor with CaseFileViewModel. It finds the client for the route's id as the
 * starting draft, also gives the screen the full client list, and saves through updateClient under
 * that same id.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.NewClientScreen
import com.galtator.app.ui.viewmodel.CaseFileViewModel

internal class NewClientDestination(
    private val caseFileViewModel: CaseFileViewModel,
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val clientId = backStackEntry.arguments?.getLong("clientId") ?: 0L
        val clients by caseFileViewModel.clients.collectAsState()
        NewClientScreen(
            onBack = navController::popBackStack,
            onSaveClient = { draft ->
                caseFileViewModel.updateClient(clientId, draft) {
                    // The pop runs inside the callback handed to updateClient rather than right
                    // after the call, so leaving the screen waits until the view model invokes it.
                    navController.popBackStack()
                }
            },
            clientDraft = clients.firstOrNull { it.id == clientId },
            clients = clients,
        )
    }
}
