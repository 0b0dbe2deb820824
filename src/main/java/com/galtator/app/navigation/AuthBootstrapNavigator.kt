/*
 * Sends the user on from the auth bootstrap route. It asks the backend whether a session can be
 * restored and stores that in shared Compose state. It then lets AuthNavigationPolicy pick the
 * target, which replaces the bootstrap screen.
 */
package com.galtator.app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.galtator.app.data.auth.LocalAuthRepository
import com.galtator.app.data.backend.GaltaTorBackendApi

internal class AuthBootstrapNavigator(
    private val backendApi: GaltaTorBackendApi,
    private val localAuth: LocalAuthRepository,
    private val lockCredentialAvailable: Boolean,
    private val navController: NavHostController,
    private val centralSessionActive: MutableState<Boolean>,
) {
    suspend fun run() {
        // The value is written before anything else, so later reads in this method and any
        // observer of the shared state see the backend answer.
        centralSessionActive.value = backendApi.hasRestorableSession()
        // True if any one of three sources holds; it is used only for the terms re-acceptance
        // check.
        val hasPhoneCredential = centralSessionActive.value || localAuth.isRegistered || lockCredentialAvailable
        val target = AuthNavigationPolicy.afterBootstrap(
            centralSessionActive.value,
            lockCredentialAvailable,
            localAuth.requiresTermsReaccept(
                "1.8",
                "1.2",
                hasPhoneCredential,
            ),
        )
        navController.navigate(target.route()) {
            // Popping inclusive removes auth_bootstrap from the back stack, so pressing Back on
            // the target cannot rerun this sync.
            popUpTo("auth_bootstrap") { inclusive = true }
        }
    }
}

/** The central session sync that the auth bootstrap route starts: one run of the navigator. */
internal suspend fun centralSessionSync(
    backendApi: GaltaTorBackendApi,
    localAuth: LocalAuthRepository,
    lockCredentialAvailable: Boolean,
    navController: NavHostController,
    centralSessionActive: MutableState<Boolean>,
) = AuthBootstrapNavigator(backendApi, localAuth, lockCredentialAvailable, navController, centralSessionActive).run()
