/*
 * Shows the returning-user login screen for the current lawyer profile and handles what follows a
 * login. PIN checks go through a verifier built from the local auth repository. A successful login
 * unlocks the app lock and the shared locked flag, then routes to profile completion or the
 * dashboard. A forgotten PIN sends the user to the welcome screen.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.data.auth.LocalAuthRepository
import com.galtator.app.data.profile.LawyerLicenseIssuer
import com.galtator.app.data.profile.LawyerProfessionalGrade
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.ui.screens.ReturningLoginScreen
import com.galtator.app.ui.security.AppLockState

internal class ReturningLoginDestination(
    private val localAuth: LocalAuthRepository,
    private val appLockState: AppLockState,
    private val appLocked: MutableState<Boolean>,
    private val lawyerProfile: State<LawyerProfile>,
    private val navController: NavHostController,
    private val pinRegistered: Boolean,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Reading the state value here makes this destination recompose when the profile changes.
        val profile = lawyerProfile.value
        ReturningLoginScreen(
            name = profile.fullName.ifBlank { localAuth.displayName },
            photoUri = profile.photoUri,
            issuer = profile.issuer,
            verifyPin = remember(localAuth) { PinVerifier(localAuth) },
            onLogin = remember(appLockState, appLocked, lawyerProfile, navController) {
                { unlockAndContinue(appLockState, navController, appLocked, lawyerProfile) }
            },
            onForgotPin = remember(navController) {
                {
                    navController.navigate("welcome") {
                        // Removing returning_login as well means back from welcome does not return
                        // to this screen.
                        popUpTo("returning_login") { inclusive = true }
                        launchSingleTop = true
                    }
                }
            },
            pinAvailable = pinRegistered,
        )
    }

    /**
     * Takes its inputs as parameters, and the callback above passes in this class's own fields.
     */
    private fun unlockAndContinue(
        appLockState: AppLockState,
        controller: NavHostController,
        appLocked: MutableState<Boolean>,
        lawyerProfile: State<LawyerProfile>,
    ) {
        // The lock is cleared before navigation, so the next destination opens with appLocked
        // already false.
        appLockState.unlock()
        appLocked.value = false
        // Profiles lacking a recognised issuer or grade go to profile completion first
        val needsMandatory =
            LawyerLicenseIssuer.fromStored(lawyerProfile.value.issuer) == null ||
                LawyerProfessionalGrade.fromStored(lawyerProfile.value.professionalGrade) == null
        // For example, a stored grade that fromStored does not recognise gives null, so the route
        // is optional_profile_completion even when the issuer is valid.
        controller.navigate(if (needsMandatory) "optional_profile_completion" else "home_dashboard") {
            // The login screen is dropped from the back stack, so back from the next screen does
            // not show it again.
            popUpTo("returning_login") { inclusive = true }
        }
    }
}
