package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.screens.legalbriefs.PracticalBriefsRoute
import com.galtator.app.ui.viewmodel.CaseFileViewModel

internal class GaltaTorNavGraph58(
    private val caseFileViewModel: CaseFileViewModel,
    private val navController: NavHostController,
    private val lawyerProfile: State<LawyerProfile>
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Falls back to 0 when the back stack entry has no arguments.
        val caseId = backStackEntry.arguments?.getLong("caseId") ?: 0L
        // Collected as state so the case and client lookups below rerun whenever either list
        // emits.
        val cases = caseFileViewModel.cases.collectAsState()
        val clients = caseFileViewModel.clients.collectAsState()
        // Null when no collected case has this id; the route then receives null for both the case
        // and the client.
        val caseItem: LegalCaseUi? = cases.value.firstOrNull { candidate -> candidate.id == caseId }
        // The client is only resolved when the case exists and has a client assigned
        val client: LegalClientUi? = caseItem?.clientId?.let { id -> clients.value.firstOrNull { item -> item.id == id } }
        PracticalBriefsRoute(
            caseItem = caseItem,
            client = client,
            lawyerProfile = lawyerProfile.value,
            onBack = remember(navController) { { navController.popBackStack() } }
        )
    }
}
