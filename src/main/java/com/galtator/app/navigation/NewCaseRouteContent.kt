/*
 * Reuses the new case screen to edit the case whose id the back stack entry carries, feeding it
 * the case and client lists from CaseFileViewModel. Saving hands the draft to updateCase with that
 * id.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.NewCaseScreen
import com.galtator.app.ui.viewmodel.CaseFileViewModel

internal class NewCaseRouteContent(
    private val caseFileViewModel: CaseFileViewModel,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Without a caseId argument this is 0L, and a save still passes 0L to updateCase.
        val caseId = backStackEntry.arguments?.getLong("caseId") ?: 0L
        val cases by caseFileViewModel.cases.collectAsState()
        val clients by caseFileViewModel.clients.collectAsState()
        // editingCase is null when no case has this id, and it is recomputed whenever the cases
        // flow emits a new list.
        val ui = cases.firstOrNull { it.id == caseId }
        // The pop happens in updateCase's callback, so this screen stays until the view model
        // invokes it. New client pushes new_client above it.
        NewCaseScreen(
            clients = clients,
            existingCases = cases,
            onBack = { navController.popBackStack() },
            onNewClient = { navController.navigate("new_client") },
            onSave = { draft ->
                caseFileViewModel.updateCase(caseId, draft) { navController.popBackStack() }
            },
            editingCase = ui
        )
    }
}
