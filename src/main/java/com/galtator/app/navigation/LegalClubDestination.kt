/*
 * Builds the legal club screen from a summary of the user's data and wires up its navigation
 * actions. Case, client, reminder and attachment lists are collected as Compose state from the
 * view models. Profile completeness comes from the shared lawyer profile state. The snapshot, the
 * club repository and the backend API are passed to the route, along with callbacks that navigate
 * to fixed route names.
 */
package com.galtator.app.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.data.club.LegalClubRepository
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.club.LegalClubSnapshot
import com.galtator.app.ui.screens.LegalClubRoute
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.ReminderListViewModel

internal class LegalClubDestination(
    private val caseFileViewModel: CaseFileViewModel,
    private val reminderListViewModel: ReminderListViewModel,
    private val legalClubRepository: LegalClubRepository,
    private val context: Context,
    private val navController: NavHostController,
    private val lawyerProfile: State<LawyerProfile>,
) {
    @Composable
    internal operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Each list is read as state, so a change to any of them recomposes this function and
        // recounts the snapshot.
        val cases by caseFileViewModel.cases.collectAsState()
        val clients by caseFileViewModel.clients.collectAsState()
        val reminders by reminderListViewModel.allReminders.collectAsState()
        val attachments by caseFileViewModel.allAttachments.collectAsState()
        // The locator is queried on each recomposition instead of being held in a field.
        val backendApi = GaltaTorServiceLocator.backendApi(context)
        // Reading the value during composition makes profile edits trigger recomposition too.
        val profile = lawyerProfile.value
        // A field holding only whitespace counts as missing. For example, a phone of " " makes
        // profileComplete false even when name and title are filled. The identity flag needs both
        // issuer and license number.
        val snapshot = LegalClubSnapshot(
            profileComplete = profile.fullName.isNotBlank() &&
                profile.phone.isNotBlank() &&
                profile.professionalTitle.isNotBlank(),
            professionalIdentityComplete = profile.issuer.isNotBlank() &&
                profile.licenseNumber.isNotBlank(),
            caseCount = cases.size,
            clientCount = clients.size,
            reminderCount = reminders.size,
            documentCount = attachments.size,
        )
        LegalClubRoute(
            repository = legalClubRepository,
            backendApi = backendApi,
            snapshot = snapshot,
            onBack = { navController.popBackStack() },
            onNavigateHome = {
                navController.navigate("home_dashboard") {
                    // launchSingleTop stops a second home_dashboard entry from being pushed when
                    // one is already on top. The other callbacks push a new entry each time.
                    launchSingleTop = true
                }
            },
            onNavigateToCases = { navController.navigate("case_file_dashboard") },
            onNavigateToCalendar = { navController.navigate("calendar") },
            onNavigateToSupport = { navController.navigate("support") },
            onNavigateToProfile = { navController.navigate("lawyer_profile") },
        )
    }
}
