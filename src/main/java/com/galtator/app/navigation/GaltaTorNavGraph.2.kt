package com.galtator.app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.profile.LawyerLicenseIssuer
import com.galtator.app.data.profile.LawyerProfessionalGrade
import com.galtator.app.domain.legaltools.BarMembership
import com.galtator.app.ui.security.AppLockState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Pushes the normalized license issuer and grade to the backend; failures are ignored. */
private fun syncLawyerIdentityBestEffort(
    scope: CoroutineScope,
    backendApi: GaltaTorBackendApi,
    issuer: String,
    grade: String
) {
    val normalizedIssuer = LawyerLicenseIssuer.normalizeStorage(issuer)
    val normalizedGrade = LawyerProfessionalGrade.normalizeStorage(grade)
    // Sync is skipped when either normalized value is blank.
    if (!normalizedIssuer.isBlank() && !normalizedGrade.isBlank()) {
        scope.launch {
            runCatching { backendApi.syncLawyerLicenseProfile(normalizedIssuer, normalizedGrade) }
        }
    }
}

/** Locks on pause when the screen is off, and shows the lock overlay on start while the app is locked. */
private fun DisposableEffectScope.lifecycleEffect(
    owner: LifecycleOwner,
    vaultUnlocked: Boolean,
    appLockState: AppLockState,
    autoLockOnScreenOff: MutableState<Boolean>,
    resumeLockNonce: MutableState<Int>
): DisposableEffectResult {
    val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                // The nonce is bumped on every start so readers see a change even when the lock
                // state is unchanged.
                resumeLockNonce.value += 1
                if (appLockState.isLocked()) {
                    autoLockOnScreenOff.value = true
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                // vaultUnlocked is the value captured when this effect was created.
                if (vaultUnlocked && appLockState.isScreenOff()) {
                    appLockState.lock(true)
                    autoLockOnScreenOff.value = true
                }
            }
            else -> Unit
        }
    }
    owner.lifecycle.addObserver(observer)
    return onDispose { owner.lifecycle.removeObserver(observer) }
}

private const val HomeBottomNavRoute = "home_dashboard"

private fun newHomeEntryKey(): Long {
    val nanos = System.nanoTime()
    // abs(Long.MIN_VALUE) overflows back to Long.MIN_VALUE, so that value is mapped to 1 here.
    // coerceAtLeast then turns 0 into 1, so the key is always at least 1.
    val positive = if (nanos == Long.MIN_VALUE) 1L else kotlin.math.abs(nanos)
    return positive.coerceAtLeast(1L)
}

/** Keeps ASCII digits (converting Arabic-Indic and Persian digits) and a leading '+', capped at 20 characters. */
private fun normalizePhoneForDialer(raw: String): String {
    val sb = StringBuilder(raw.length)
    for (ch in raw.trim()) {
        val c = ch.code
        when {
            c in '0'.code..'9'.code -> sb.append(ch)
            // This shifts the code point by the block offset, so '٣' becomes '3'. The Persian line
            // below works the same way.
            c in '٠'.code..'٩'.code -> sb.append((c - ('٠'.code - '0'.code)).toChar())
            c in '۰'.code..'۹'.code -> sb.append((c - ('۰'.code - '0'.code)).toChar())
            ch == '+' -> {
                // A '+' is kept only before any digit, so "+1 (555) +2" becomes "+15552".
                if (sb.isEmpty()) sb.append(ch)
            }
            else -> Unit
        }
    }
    // The 20-character cap is applied after filtering, so it counts only kept characters.
    return sb.toString().take(20)
}

private fun barMembershipOf(storedIssuer: String): BarMembership {
    val issuer = LawyerLicenseIssuer.fromStored(storedIssuer)
    // Any issuer other than JudiciaryCenter, including an unrecognized one, maps to
    // BAR_ASSOCIATION.
    return if (issuer == LawyerLicenseIssuer.JudiciaryCenter) {
        BarMembership.JUDICIARY_CENTER
    } else {
        BarMembership.BAR_ASSOCIATION
    }
}

private fun AuthNavigationTarget.route(): String =
    when (this) {
        AuthNavigationTarget.WELCOME -> "welcome"
        AuthNavigationTarget.HOME -> HomeBottomNavRoute
        AuthNavigationTarget.COMPLETE_PROFILE -> "lawyer_quick_signup"
        AuthNavigationTarget.LOCAL_VAULT_UNLOCK -> "returning_login"
        AuthNavigationTarget.TERMS_REACCEPT -> "terms_reaccept"
    }

private fun Context.openCheckout() {
    // If no activity can open the link, the failure is ignored.
    runCatching {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/checkout/")))
    }
}
