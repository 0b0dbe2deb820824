/*
 * Shows the optional profile completion screen and turns its skip and save actions into
 * persistence and navigation. The profile comes from the shared State. An issuer or grade that
 * cannot be resolved from stored values makes the screen require issuer selection. Saving stores
 * the profile through the view model and passes issuer and grade, with the auth scope and backend
 * API, to a best-effort identity sync. It then refreshes the local identity snapshot and opens
 * home_dashboard, while skipping opens home_dashboard directly.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galtator.app.data.auth.LocalAuthRepository
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.profile.LawyerLicenseIssuer
import com.galtator.app.data.profile.LawyerProfessionalGrade
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.ui.screens.OptionalProfileCompletionScreen
import com.galtator.app.ui.viewmodel.LawyerProfileViewModel

import kotlinx.coroutines.CoroutineScope

internal class OptionalProfileCompletionDestination(
    private val navController: NavHostController,
    private val lawyerProfileViewModel: LawyerProfileViewModel,
    private val authScope: CoroutineScope,
    private val backendApi: GaltaTorBackendApi,
    private val localAuth: LocalAuthRepository,
    private val lawyerProfileState: State<LawyerProfile>
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Reading value inside the composable ties recomposition to profile updates.
        val profile = lawyerProfileState.value
        // Issuer or grade that cannot be resolved from storage still needs to be filled in
        val needsCompletion = LawyerLicenseIssuer.fromStored(profile.issuer) == null ||
            LawyerProfessionalGrade.fromStored(profile.professionalGrade) == null
        // Both actions push home_dashboard without popping this entry, so it stays on the back
        // stack beneath the dashboard.
        OptionalProfileCompletionScreen(
            profile = profile,
            onSkip = { navController.navigate("home_dashboard") },
            onSave = { completedProfile ->
                lawyerProfileViewModel.save(completedProfile)
                syncLawyerIdentityBestEffort(
                    authScope,
                    backendApi,
                    completedProfile.issuer,
                    completedProfile.professionalGrade
                )
                localAuth.updateIdentitySnapshot(
                    name = completedProfile.fullName,
                    mobile = completedProfile.phone,
                    licenseNumber = completedProfile.licenseNumber,
                    issuer = completedProfile.issuer,
                    professionalGrade = completedProfile.professionalGrade
                )
                navController.navigate("home_dashboard")
            },
            requireIssuerSelection = needsCompletion
        )
    }
}
