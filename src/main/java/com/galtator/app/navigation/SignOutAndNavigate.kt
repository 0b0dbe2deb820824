/*
 * Signs the user out. It clears the session and lock flags, moves to the welcome destination, and
 * then calls the backend sign-out.
 */
package com.galtator.app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.ui.security.AppLockState
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class SignOutAndNavigate(
    private val appLockState: AppLockState,
    private val navController: NavHostController,
    private val centralSessionActive: MutableState<Boolean>,
    private val appLocked: MutableState<Boolean>,
    private val backendApi: GaltaTorBackendApi
) {
    suspend operator fun invoke() {
        centralSessionActive.value = false
        appLockState.unlock()
        appLocked.value = false
        // Popping inclusively up to home_dashboard removes the dashboard and everything above it,
        // so back cannot return to it. launchSingleTop avoids stacking a second welcome.
        navController.navigate("welcome") {
            popUpTo("home_dashboard") { inclusive = true }
            launchSingleTop = true
        }
        // Sign-out must finish even if the calling scope is cancelled.
        withContext(NonCancellable) { backendApi.signOut() }
    }
}
