/*
 * Registers the backend integration screen as a navigation destination. invoke renders
 * BackendIntegrationRoute with the held view model. Its back action pops the back stack, and its
 * sign-out action ends the session, clears the lock and moves to the welcome screen. The two
 * MutableState flags come from the constructor, so the writes made here change state that the
 * caller also reads.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.backend.BackendIntegrationRoute
import com.galtator.app.ui.security.AppLockState
import com.galtator.app.ui.viewmodel.BackendIntegrationViewModel

internal class BackendIntegrationComposable(
    private val backendIntegrationViewModel: BackendIntegrationViewModel,
    private val navController: NavHostController,
    private val appLockState: AppLockState,
    private val appLocked: MutableState<Boolean>,
    private val centralSessionActive: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val model = backendIntegrationViewModel
        // Keyed on navController, so one callback instance survives recompositions; the trailing
        // Unit makes it () -> Unit rather than returning popBackStack's Boolean.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        val onLock = remember(appLockState, appLocked, navController) {
            {
                unlockAndGoToWelcome(appLockState, navController, centralSessionActive, appLocked)
            }
        }

        BackendIntegrationRoute(
            viewModel = model,
            onBack = onBack,
            onSignedOut = onLock
        )
    }

    private fun unlockAndGoToWelcome(
        appLockState: AppLockState,
        navController: NavHostController,
        centralSessionActive: MutableState<Boolean>,
        appLocked: MutableState<Boolean>,
    ) {
        // All three flags are set before navigate is called, so the welcome destination is reached
        // with the session ended and the lock released.
        centralSessionActive.value = false
        appLockState.unlock()
        appLocked.value = false
        navController.navigate("welcome") {
            // Inclusive popUpTo removes home_dashboard and every entry above it, this screen
            // included.
            popUpTo("home_dashboard") { inclusive = true }
        }
    }

}
