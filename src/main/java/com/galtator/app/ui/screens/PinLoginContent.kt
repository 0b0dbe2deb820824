/*
 * Draws the app-lock unlock screen in one of two layouts, chosen by pinAvailable: with a PIN, it
 * shows the digit input, an "or" divider, a biometric button and a PIN login button; without one,
 * it shows only a different title and the biometric button. The caller owns pinState and
 * errorState; this code reads and writes them, and Compose redraws the screen when they change.
 * Typing writes the PIN and clears any error. Each button's click is built as a lambda by a helper
 * that forwards to authenticateBiometric or login, passing the same state objects so those
 * functions can report errors through errorState.
 */
package com.galtator.app.ui.screens

import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Fingerprint
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.auth.AppLockPinPolicy
import com.galtator.app.domain.auth.PinVerificationResult
import com.galtator.app.ui.components.GaltaTorPinInput

/**
 * The pinAvailable flag is read separately at each branch below, so the title, input, divider, PIN
 * button and forgot-button label all switch together when it changes.
 */
@Composable
internal fun PinLoginContent(
    pinAvailable: Boolean,
    pinState: MutableState<String>,
    errorState: MutableState<String?>,
    biometricEnabled: Boolean,
    biometricAvailable: Boolean,
    biometricPrompt: BiometricPrompt?,
    verifyPin: (String) -> PinVerificationResult,
    onLogin: () -> Unit,
    onForgotPin: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 18.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = Icons.Outlined.Lock,
            contentDescription = null,
            tint = com.galtator.app.ui.theme.GaltaTorColors.gold400,
            modifier = Modifier.size(24.dp),
        )
        Spacer(Modifier.height(4.dp))
        // The title text depends only on pinAvailable, not on biometric settings.
        Text(
            text = if (pinAvailable) "\u0644\u0637\u0641\u0627\u064b \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f" else "\u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647\u060c \u0647\u0648\u06cc\u062a \u062e\u0648\u062f \u0631\u0627 \u062a\u0623\u06cc\u06cc\u062f \u06a9\u0646\u06cc\u062f",
            color = com.galtator.app.ui.theme.GaltaTorColors.textPrimary,
            style = MaterialTheme.typography.titleLarge,
        )

        Spacer(Modifier.height(10.dp))
        if (pinAvailable) {
            // Each edit stores the new value and also sets errorState to null, so a message from a
            // failed attempt disappears as soon as the user changes the PIN. The input length
            // comes from AppLockPinPolicy, the same constant the PIN button checks below.
            GaltaTorPinInput(
                value = pinState.value,
                onValueChange = {
                    pinState.value = it
                    errorState.value = null
                },
                length = AppLockPinPolicy.PIN_LENGTH,
            )
        }
        // The error text shows whenever errorState is non-null, in both layouts, so messages
        // written by the biometric click path also appear here when there is no PIN input.
        errorState.value?.let {
            Text(
                text = it,
                color = com.galtator.app.ui.theme.GaltaTorColors.error,
                style = MaterialTheme.typography.labelMedium,
                modifier = Modifier.padding(top = 8.dp),
            )
        }

        Spacer(Modifier.height(10.dp))
        // The "or" divider separates the two login options, so it only appears when the PIN option
        // exists.
        if (pinAvailable) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start, modifier = Modifier.fillMaxWidth()) {
                HorizontalDivider(modifier = Modifier.weight(1f), color = com.galtator.app.ui.theme.GaltaTorColors.borderSoft)
                Text("  \u06cc\u0627  ", color = com.galtator.app.ui.theme.GaltaTorColors.textSecondary)
                HorizontalDivider(modifier = Modifier.weight(1f), color = com.galtator.app.ui.theme.GaltaTorColors.borderSoft)
            }
            Spacer(Modifier.height(8.dp))
        }
        // The biometric button is always shown and always clickable, even when biometricEnabled or
        // biometricAvailable is false. Those flags go into the click lambda, so the check happens
        // when the button is tapped, not by disabling the button.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable(onClick = biometricClick(
                    biometricEnabled = biometricEnabled,
                    biometricAvailable = biometricAvailable,
                    biometricPrompt = biometricPrompt,
                    pinAvailable = pinAvailable,
                    errorState = errorState,
                )),
            shape = RoundedCornerShape(18.dp),
            color = com.galtator.app.ui.theme.GaltaTorColors.gold500,
            border = BorderStroke(1.dp, com.galtator.app.ui.theme.GaltaTorColors.gold300),
        ) {
            BiometricLoginButtonLabel()
        }
        Spacer(Modifier.height(8.dp))
        if (pinAvailable) {
            // pinLoginAction captures the pinState object, not its current string, so login sees
            // the PIN as it is at tap time.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .clickable(
                        // Enabled only once all four PIN digits are entered
                        enabled = pinState.value.length == AppLockPinPolicy.PIN_LENGTH,
                        onClick = pinLoginAction(verifyPin, onLogin, pinState, errorState),
                    ),
                shape = RoundedCornerShape(18.dp),
                color = com.galtator.app.ui.theme.GaltaTorColors.glassSurface,
                border = BorderStroke(1.dp, com.galtator.app.ui.theme.GaltaTorColors.borderSoft),
            ) {
                // The label gets pinState so its colour can use the same length check as the
                // clickable's enabled flag, keeping the dimmed look in step with whether taps are
                // accepted.
                pinLoginSurfaceContent(pinState = pinState)
            }
        }

        // The forgot button calls onForgotPin in both layouts; only its label changes with
        // pinAvailable.
        TextButton(onClick = onForgotPin) { pinLoginForgotContent(pinAvailable) }
    }
}

/** Click handler of the biometric button: asks for the fingerprint, or explains why it can't. */
internal fun biometricClick(
    biometricEnabled: Boolean,
    biometricAvailable: Boolean,
    biometricPrompt: BiometricPrompt?,
    pinAvailable: Boolean,
    errorState: MutableState<String?>,
): () -> Unit = {
    authenticateBiometric(biometricEnabled, biometricAvailable, biometricPrompt, pinAvailable, errorState)
}

/** Click handler of the PIN login button; reads the typed PIN when clicked. */
internal fun pinLoginAction(
    verifyPin: (String) -> PinVerificationResult,
    onLogin: () -> Unit,
    pinState: MutableState<String>,
    errorState: MutableState<String?>,
): () -> Unit = {
    login(verifyPin, onLogin, pinState, errorState)
}

/** Label of the biometric button. */
@Composable
internal fun BiometricLoginButtonLabel() {
    // fillMaxSize makes the row fill the 56dp Surface, so the centred arrangement places the icon
    // and text in the middle of the whole button.
    Row(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // The icon has a null contentDescription, so accessibility tools read only the text beside
        // it.
        Icon(Icons.Outlined.Fingerprint, contentDescription = null, tint = com.galtator.app.ui.theme.GaltaTorColors.navy950)
        Spacer(Modifier.size(8.dp))
        Text("ورود با اثر انگشت", color = com.galtator.app.ui.theme.GaltaTorColors.navy950, fontWeight = FontWeight.Bold)
    }
}

/** Label of the PIN login button; dimmed until four digits are typed. */
@Composable
internal fun pinLoginSurfaceContent(pinState: MutableState<String>) {
    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // The colour switches to textPrimary only when the length equals PIN_LENGTH exactly. Any
        // shorter value uses textMuted.
        Text(
            "ورود با رمز عبور",
            color = if (pinState.value.length == AppLockPinPolicy.PIN_LENGTH) com.galtator.app.ui.theme.GaltaTorColors.textPrimary
            else com.galtator.app.ui.theme.GaltaTorColors.textMuted,
            fontWeight = FontWeight.Bold,
        )
    }
}

/** Label of the forgotten-PIN button. */
@Composable
internal fun pinLoginForgotContent(pinAvailable: Boolean) {
    // The label changes with pinAvailable, but the onClick set by the caller stays the same.
    Text(
        if (pinAvailable) "رمز عبور را فراموش کرده‌اید؟" else "ورود با شماره همراه",
        color = com.galtator.app.ui.theme.GaltaTorColors.textSecondary,
    )
}
