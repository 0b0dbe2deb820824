/*
 * Renders the biometric setup screen and turns its completion callback into the last step of a
 * quick signup. When the screen reports a result, the stored pending signup decides the branch. If
 * nothing is pending, the interrupted flag is set and the user goes back to welcome. Otherwise the
 * callback registers local credentials, saves the lawyer profile, starts identity sync, stores the
 * biometric choice, bumps credentialsVersion, clears the pending signup and opens the dashboard.
 * The pending signup, the interrupted flag and the credentials counter are MutableState objects
 * that the caller passes in and that this code writes.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.data.auth.BiometricPreferences
import com.galtator.app.data.auth.LocalAuthRepository
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.ui.screens.BiometricSetupScreen
import com.galtator.app.ui.screens.LawyerQuickSignupResult
import com.galtator.app.ui.viewmodel.LawyerProfileViewModel
import kotlinx.coroutines.CoroutineScope

/** Biometric setup destination; completes a pending quick signup or returns to welcome. */
internal class BiometricSetupEntry(
    private val navController: NavHostController,
    private val pendingSignupInterrupted: MutableState<Boolean>,
    private val localAuth: LocalAuthRepository,
    private val lawyerProfileViewModel: LawyerProfileViewModel,
    private val lawyerProfile: State<LawyerProfile>,
    private val authScope: CoroutineScope,
    private val backendApi: GaltaTorBackendApi,
    private val biometricPreferences: BiometricPreferences,
    private val pendingSignup: MutableState<LawyerQuickSignupResult?>,
    private val credentialsVersion: MutableState<Int>,
) {

    @Composable
    operator fun invoke(contentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onBack = remember(navController) {
            {
                navController.popBackStack()
                // The trailing Unit makes the lambda's type () -> Unit instead of returning the
                // Boolean from popBackStack.
                Unit
            }
        }
        // pendingSignup is read through .value when the callback runs, not when it is remembered,
        // so the branch acts on whatever signup is pending at that moment.
        val onPermissionResult = remember(pendingSignupInterrupted, navController, localAuth, lawyerProfileViewModel, lawyerProfile, authScope, backendApi, biometricPreferences) {
            { enabled: Boolean ->
                val pending = pendingSignup.value
                // With nothing pending there is nothing to register, so the enabled flag is
                // dropped, the interrupted flag is raised and welcome is reopened.
                if (pending == null) {
                    pendingSignupInterrupted.value = true
                    // popUpTo welcome with inclusive removes the old welcome entry and everything
                    // above it, so Back from the new welcome does not return to this setup screen.
                    navController.navigate("welcome") {
                        popUpTo("welcome") {
                            inclusive = true
                        }
                    }
                } else {
                    // Credentials are registered before the profile is saved and before sync
                    // starts; every value comes from the same pending object.
                    localAuth.register(
                        name = pending.fullName,
                        mobile = pending.mobile,
                        pin = pending.pin,
                        licenseNumber = pending.licenseNumber,
                        issuer = pending.issuer,
                        professionalGrade = pending.professionalGrade,
                        termsVersion = pending.acceptedTermsVersion,
                        nonBrokerageConsentVersion = pending.acceptedNonBrokerageConsentVersion,
                        appVersion = "1.0.8",
                    )
                    // copy keeps all other fields of the current profile and overwrites only name,
                    // license, issuer, grade and phone.
                    lawyerProfileViewModel.save(
                        lawyerProfile.value.copy(
                            fullName = pending.fullName,
                            licenseNumber = pending.licenseNumber,
                            issuer = pending.issuer,
                            professionalGrade = pending.professionalGrade,
                            phone = pending.mobile,
                        ),
                    )
                    // Only the issuer and grade of the pending signup are handed to the sync,
                    // together with authScope and the backend API.
                    syncLawyerIdentityBestEffort(
                        scope = authScope,
                        backendApi = backendApi,
                        issuer = pending.issuer,
                        grade = pending.professionalGrade,
                    )
                    // The screen's enabled flag is stored only on this branch.
                    biometricPreferences.isEnabled = enabled
                    // Bumping the shared counter, for example from 3 to 4, is a state change that
                    // readers of credentialsVersion observe.
                    credentialsVersion.value += 1
                    // The pending signup is cleared before navigating, so any later callback would
                    // take the null branch.
                    pendingSignup.value = null
                    // The same inclusive popUpTo welcome removes the signup screens, so Back from
                    // the dashboard does not reopen them.
                    navController.navigate("home_dashboard") {
                        popUpTo("welcome") {
                            inclusive = true
                        }
                    }
                }
            }
        }
        BiometricSetupScreen(onBack = onBack, onCompleted = onPermissionResult)
    }
}
