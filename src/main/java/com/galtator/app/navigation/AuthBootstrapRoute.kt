/*
 * Navigation destination that shows the bootstrap screen and starts centralSessionSync with the
 * constructor's dependencies. The back stack entry is accepted but not read. All inputs come from
 * the constructor, including the shared centralSessionActive state, which is passed to the sync.
 */
package com.galtator.app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.data.auth.LocalAuthRepository
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.ui.screens.AuthBootstrapScreen

internal class AuthBootstrapRoute(
    private val backendApi: GaltaTorBackendApi,
    private val localAuth: LocalAuthRepository,
    private val lockCredentialAvailable: Boolean,
    private val navController: NavHostController,
    private val centralSessionActive: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(_entry: NavBackStackEntry) {
        AuthBootstrapScreen()
        // Keyed on Unit, this effect starts once when the destination enters composition and does
        // not restart on recomposition. Leaving the destination cancels it.
        LaunchedEffect(Unit) {
            centralSessionSync(
                backendApi = backendApi,
                localAuth = localAuth,
                lockCredentialAvailable = lockCredentialAvailable,
                navController = navController,
                centralSessionActive = centralSessionActive
            )
        }
    }
}
