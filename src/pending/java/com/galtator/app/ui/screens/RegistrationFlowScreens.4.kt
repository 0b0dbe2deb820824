package com.galtator.app.ui.screens

import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Fingerprint
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorLogoHeader
import com.galtator.app.ui.components.GaltaTorMark
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

// Biometric setup step of registration: asks the user to enable fingerprint sign-in
// and wires up the system prompt.
@Composable
fun BiometricSetupScreen(
    onBack: () -> Unit,
    onCompleted: (Boolean) -> Unit
) {
    val context = LocalContext.current
    // BiometricPrompt needs a FragmentActivity; with any other context this is null, and so is the
    // prompt.
    val activity = context as? FragmentActivity
    // The prompt callback is built once per activity, so it reads the latest onCompleted through
    // this state instead of the one captured at first composition.
    val latestOnCompleted by rememberUpdatedState(onCompleted)
    // Saveable, so a shown error survives configuration changes.
    var error by rememberSaveable { mutableStateOf<String?>(null) }

    // Keyed on the activity so recomposition reuses one prompt and its callback; a new prompt is
    // built only when the activity changes.
    val biometricPrompt = remember(activity) {
        activity?.let {
            BiometricPrompt(
                it,
                ContextCompat.getMainExecutor(it),
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        // Clears any earlier failure text before reporting success.
                        error = null
                        latestOnCompleted(true)
                    }

                    // A rejected finger does not close the prompt; the message stays until a later
                    // success clears it.
                    override fun onAuthenticationFailed() {
                        error = "اثر انگشت تأیید نشد؛ دوباره تلاش کنید."
                    }

                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        // Cancelling by the user or the negative button is not shown as an error.
                        if (errorCode != BiometricPrompt.ERROR_USER_CANCELED && errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                            error = errString.toString()
                        }
                    }
                }
            )
        }
    }

    GaltaTorBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(horizontal = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier.fillMaxWidth().padding(top = 32.dp)) {
                // Absolute alignment keeps the back button at the physical left whatever the
                // layout direction.
                IconButton(onClick = onBack, modifier = Modifier.align(AbsoluteAlignment.CenterLeft)) {
                    Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "بازگشت")
                }
                GaltaTorLogoHeader(modifier = Modifier.align(Alignment.TopCenter), mark = 52.dp)
            }
            Spacer(Modifier.height(4.dp))
            RegistrationSteps(3)
            Spacer(Modifier.height(22.dp))
            GaltaTorMark(size = 76.dp)
            Spacer(Modifier.height(12.dp))
            Icon(Icons.Outlined.Fingerprint, contentDescription = null, tint = GaltaTorColors.gold400, modifier = Modifier.size(62.dp))
            Spacer(Modifier.height(8.dp))
            GaltaTorText("ورود با اثر انگشت فعال شود؟", style = MaterialTheme.typography.headlineMedium, color = GaltaTorColors.textPrimary, textAlign = TextAlign.Center, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(5.dp))
            GaltaTorText("از اجرای بعدی برنامه می‌توانید با رمز عبور یا اثر انگشت وارد شوید.", style = MaterialTheme.typography.bodyLarge, color = GaltaTorColors.textSecondary, textAlign = TextAlign.Center)
            // The error line and its spacer appear only while an error is set.
            error?.let {
                Spacer(Modifier.height(10.dp))
                GaltaTorText(it, style = MaterialTheme.typography.bodyMedium, color = GaltaTorColors.error, textAlign = TextAlign.Center)
            }
            Spacer(Modifier.height(22.dp))
            // Keyed on context and prompt, so the click lambda is rebuilt only when either
            // changes; errors from the setup action land in the same error state.
            GaltaTorPrimaryButton(
                text = "فعال‌سازی اثر انگشت",
                onClick = remember(context, biometricPrompt) { biometricSetupAction(context, biometricPrompt) { error = it } }
            )
            Spacer(Modifier.height(8.dp))
            // Keyed on onCompleted, so skipping always reports false through the current callback.
            GaltaTorSecondaryButton(text = "فعلاً با رمز عبور ادامه می‌دهم", onClick = remember(onCompleted) { { onCompleted(false) } })
            Spacer(Modifier.height(18.dp))
            GaltaTorText("این انتخاب بعداً از تنظیمات برنامه قابل تغییر است.", style = MaterialTheme.typography.bodyMedium, color = GaltaTorColors.textMuted)
        }
    }
}
