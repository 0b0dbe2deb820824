/*
 * Maps auth state at startup and after OTP to a screen target, and answers two small credential
 * checks. All the functions are pure.
 */
package com.galtator.app.navigation

import com.galtator.app.domain.backend.BackendAuthNextAction

object AuthNavigationPolicy {
    fun afterBootstrap(
        hasCentralSession: Boolean,
        hasLocalVault: Boolean,
        requiresTermsReaccept: Boolean,
    ): AuthNavigationTarget = when {
        // Checks run from top to bottom. So welcome wins over a pending terms re-accept, and terms
        // re-accept wins over vault unlock: session plus vault plus pending terms gives
        // TERMS_REACCEPT.
        !hasCentralSession && !hasLocalVault -> AuthNavigationTarget.WELCOME
        requiresTermsReaccept -> AuthNavigationTarget.TERMS_REACCEPT
        hasLocalVault -> AuthNavigationTarget.LOCAL_VAULT_UNLOCK
        else -> AuthNavigationTarget.HOME
    }

    fun afterOtp(nextAction: BackendAuthNextAction): AuthNavigationTarget = when (nextAction) {
        BackendAuthNextAction.COMPLETE_PROFILE -> AuthNavigationTarget.COMPLETE_PROFILE
        BackendAuthNextAction.OPEN_APP -> AuthNavigationTarget.HOME
    }

    fun hasLocalUnlockCredential(hasPin: Boolean, biometricEnabled: Boolean): Boolean =
        hasPin || biometricEnabled

    fun needsBiometricSetupReminder(biometricEnabled: Boolean): Boolean =
        !biometricEnabled
}
