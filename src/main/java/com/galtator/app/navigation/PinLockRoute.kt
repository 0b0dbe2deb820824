/*
 * Shows the app lock settings screen and writes its PIN and biometric changes to the local auth
 * repository and biometric preferences. Every change increments credentialsVersion, a shared
 * counter that observers can use to notice credential updates. When a change leaves neither a PIN
 * nor biometrics enabled, both appLockState and the appLocked flag are released together.
 * pinRegistered and biometricEnabled are values fixed when the route is built.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.data.auth.BiometricPreferences
import com.galtator.app.data.auth.LocalAuthRepository
import com.galtator.app.ui.screens.AppLockSettingsScreen
import com.galtator.app.ui.security.AppLockState

internal class PinLockRoute(
    private val navController: NavHostController,
    private val pinRegistered: Boolean,
    private val biometricEnabled: Boolean,
    private val localAuth: LocalAuthRepository,
    private val appLockState: AppLockState,
    private val appLocked: MutableState<Boolean>,
    private val biometricPreferences: BiometricPreferences,
    private val credentialsVersion: MutableState<Int>
) {
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        AppLockSettingsScreen(
            onBack = { navController.popBackStack() },
            hasPin = pinRegistered,
            biometricEnabled = biometricEnabled,
            verifyPin = localAuth::verifyPin,
            onSetPin = { pin ->
                localAuth.setPin(pin)
                credentialsVersion.value++
            },
            onClearPin = {
                localAuth.clearPin()
                credentialsVersion.value++
                if (!biometricEnabled) {
                    // The lock state and the appLocked flag are cleared together, so neither is
                    // left reporting a lock on its own.
                    appLockState.unlock()
                    appLocked.value = false
                }
            },
            onBiometricEnabledChange = { enabled ->
                biometricPreferences.isEnabled = enabled
                credentialsVersion.value++
                if (!enabled && !localAuth.hasPin) {
                    appLockState.unlock()
                    appLocked.value = false
                }
            }
        )
    }
}
