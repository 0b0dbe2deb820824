/*
 * Renders the sign-in screen for a returning user, who can unlock with a PIN or a strong
 * biometric. The PIN text and the error message are saveable states held here and passed to
 * PinLoginContent. The biometric callback and the helpers below also write to that shared error
 * state. One BiometricPrompt is remembered per activity, and a saveable flag makes the screen open
 * that prompt on its own at most once. `login` maps a PinVerificationResult to sign-in, an error
 * text or a lockout message. `authenticateBiometric` checks enablement and availability before
 * showing the system prompt.
 */
package com.galtator.app.ui.screens

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.galtator.app.data.auth.BiometricPreferences
import com.galtator.app.domain.auth.PinVerificationResult
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorLogoHeader
import com.galtator.app.ui.components.ProfilePhoto
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
fun ReturningLoginScreen(
    name: String,
    photoUri: String,
    issuer: String,
    verifyPin: (String) -> PinVerificationResult,
    onLogin: () -> Unit,
    onForgotPin: () -> Unit = {},
    pinAvailable: Boolean = true,
) {
    // Both values are MutableState objects handed to helpers that change them directly, and
    // rememberSaveable keeps them across configuration changes.
    val pin = rememberSaveable { mutableStateOf("") }
    val error = rememberSaveable { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    // The safe cast yields null when the context is not a FragmentActivity. In that case
    // biometricAvailable is false and biometricPrompt is null, so only PIN sign-in remains.
    val activity = context as? FragmentActivity
    val preferences = remember(context) { BiometricPreferences(context) }
    val biometricEnabled = preferences.isEnabled
    // A null activity gives null, which is not BIOMETRIC_SUCCESS, so the flag is false. Any other
    // canAuthenticate status, such as no hardware or nothing enrolled, is also false.
    val biometricAvailable = activity?.let { BiometricManager.from(it).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) } == BiometricManager.BIOMETRIC_SUCCESS
    // Keyed on activity, so the prompt and its callback object are built again only when the
    // activity instance changes.
    val biometricPrompt = remember(activity) {
        activity?.let { currentActivity ->
            BiometricPrompt(
                currentActivity,
                ContextCompat.getMainExecutor(currentActivity),
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        onLogin()
                    }

                    // Any other error code puts the system-supplied message into the shared error
                    // state passed to PinLoginContent.
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        // Cancelling by the user or through the negative button shows no error.
                        if (errorCode != BiometricPrompt.ERROR_USER_CANCELED && errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                            error.value = errString.toString()
                        }
                    }
                },
            )
        }
    }

    // Being saveable, the flag stops the automatic prompt from opening again after rotation or
    // when the effect restarts.
    val automaticBiometricAttempted = rememberSaveable { mutableStateOf(false) }
    // The effect restarts whenever a key changes, for example when biometricAvailable turns true.
    // The flag still limits the automatic attempt to one.
    LaunchedEffect(biometricEnabled, biometricAvailable, biometricPrompt) {
        if (!automaticBiometricAttempted.value && biometricEnabled && biometricAvailable && biometricPrompt != null) {
            automaticBiometricAttempted.value = true
            authenticateBiometric(biometricEnabled, biometricAvailable, biometricPrompt, pinAvailable, error)
        }
    }

    GaltaTorBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .imePadding()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(34.dp))
            GaltaTorLogoHeader(size = 68.dp)
            Spacer(Modifier.height(10.dp))
            Text("به دفتر دیجیتال خود خوش آمدید", color = GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineLarge)
            Spacer(Modifier.height(6.dp))
            Text("“ قانون، راه اعتماد است ”", color = GaltaTorColors.textSecondary, style = MaterialTheme.typography.titleLarge)
            Spacer(Modifier.height(10.dp))

            Surface(
                modifier = Modifier.size(104.dp),
                shape = CircleShape,
                color = GaltaTorColors.glassSurfaceStrong,
                border = BorderStroke(3.dp, GaltaTorColors.gold400),
            ) {
                ProfilePhoto(
                    photoUri = photoUri,
                    fallbackName = name,
                    issuerStored = issuer,
                )
            }
            Spacer(Modifier.height(4.dp))
            Text(name, color = GaltaTorColors.gold400, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.headlineMedium)
            Spacer(Modifier.height(10.dp))

            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(28.dp),
                color = GaltaTorColors.glassSurfaceStrong,
                border = BorderStroke(1.dp, GaltaTorColors.borderGold),
            ) {
                // Passing the state holders rather than their values lets PinLoginContent edit the
                // same PIN and error that `login` and the biometric callback write.
                PinLoginContent(
                    pinAvailable = pinAvailable,
                    pinState = pin,
                    errorState = error,
                    biometricEnabled = biometricEnabled,
                    biometricAvailable = biometricAvailable,
                    biometricPrompt = biometricPrompt,
                    verifyPin = verifyPin,
                    onLogin = onLogin,
                    onForgotPin = onForgotPin,
                )
            }
            Spacer(Modifier.height(10.dp))
            Icon(Icons.Outlined.VerifiedUser, null, modifier = Modifier.size(32.dp), tint = GaltaTorColors.textSecondary)
            Text("اطلاعات شما امن و محفوظ است.", color = GaltaTorColors.textMuted, modifier = Modifier.padding(top = 4.dp, bottom = 10.dp))
        }
    }
}
/**
 * Calls verifyPin synchronously with the current PIN. Success clears any old error before onLogin
 * runs. Both failure branches empty the PIN, so the next try starts from a blank field.
 */
internal fun login(
    verifyPin: (String) -> PinVerificationResult,
    onLogin: () -> Unit,
    pin: MutableState<String>,
    error: MutableState<String?>,
) {
    when (val result = verifyPin(pin.value)) {
        PinVerificationResult.Success -> {
            error.value = null
            onLogin()
        }
        PinVerificationResult.Invalid -> {
            error.value = "رمز عبور صحیح نیست."
            pin.value = ""
        }
        is PinVerificationResult.LockedOut -> {
            // The lockout text is built from the remaining time carried by the result rather than
            // from a fixed message.
            error.value = pinLockoutMessage(result.remainingMillis)
            pin.value = ""
        }
    }
}

fun pinLockoutMessage(remainingMillis: Long): String {
    // Rounds milliseconds up to whole seconds, with a minimum of 1. For example, 1500 ms gives
    // 2499 / 1000 = 2 seconds, and 0 or a negative value gives 1. Anything under 60 seconds is
    // shown in seconds.
    val seconds = ((remainingMillis + 999L) / 1000L).coerceAtLeast(1L)
    return if (seconds < 60) {
        "به‌دلیل چند تلاش ناموفق، ورود تا $seconds ثانیه دیگر موقتاً قفل است."
    } else {
        // Ceiling division turns seconds into minutes: 60 s gives 119 / 60 = 1 minute, and 61 s
        // gives 120 / 60 = 2 minutes.
        val minutes = ((seconds + 59L) / 60L).coerceAtLeast(1L)
        "به‌دلیل چند تلاش ناموفق، ورود تا $minutes دقیقه دیگر موقتاً قفل است."
    }
}

/**
 * The checks run in order, so a disabled preference is reported before device availability is
 * considered. Success or failure arrives later through the callback built in ReturningLoginScreen,
 * not as a return value.
 */
internal fun authenticateBiometric(
    biometricEnabled: Boolean,
    biometricAvailable: Boolean,
    biometricPrompt: BiometricPrompt?,
    pinAvailable: Boolean,
    error: MutableState<String?>,
) {
    if (!biometricEnabled) {
        error.value = "ورود با اثر انگشت برای این حساب فعال نشده است."
        return
    }
    if (biometricAvailable && biometricPrompt != null) {
        biometricPrompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle("ورود به Legal Plus")
                .setSubtitle("برای ورود هویت خود را تأیید کنید")
                .setNegativeButtonText(if (pinAvailable) "استفاده از رمز" else "انصراف")
                .build()
        )
    } else {
        // Reached when the preference is on but strong biometrics are unavailable, or when no
        // prompt could be built because the context is not a FragmentActivity.
        error.value = "اثر انگشت در این دستگاه فعال نیست."
    }
}
