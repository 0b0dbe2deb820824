/*
 * Builds the registration screens in Jetpack Compose: a four-step progress row, a screen that
 * takes a mobile number and then a six-digit one-time code, an optional referral-code step, a
 * fingerprint opt-in step, and a dialog for an interrupted signup. The code screen keeps its state
 * in separate MutableState holders. It passes them to the top-level requestOtp, applyChallenge and
 * verifyOtp functions through small read/write extension helpers. requestOtp asks the backend for
 * a challenge and applyChallenge stores it; verifyOtp checks the code against that challenge and
 * reports success through the screen's onCompleted. An SMS consent controller can fill in the
 * code, and an effect submits a complete code once. The fingerprint screen builds a
 * BiometricPrompt and opens it through biometricSetupAction, which checks strong-biometric
 * availability on each click.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import com.galtator.app.auth.rememberSmsOtpConsentController
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.domain.backend.BackendOtpAuthentication
import com.galtator.app.ui.components.GaltaTorBackGlyph
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.components.GaltaTorLogoHeader
import com.galtator.app.ui.components.GaltaTorOtpInput
import com.galtator.app.ui.validators.GaltaTorValidators
import kotlinx.coroutines.delay
import androidx.compose.material.icons.outlined.CardGiftcard
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import kotlin.text.take
import kotlin.text.trim
import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.material.icons.outlined.Fingerprint
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.galtator.app.ui.components.GaltaTorMark
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.MutableState
import com.galtator.app.auth.SmsOtpConsentController
import com.galtator.app.data.backend.BackendOtpChallenge
import com.galtator.app.domain.backend.BackendResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows a fixed message dialog. Tapping outside, pressing back and the single confirm button all
 * call the same onDismiss, so the caller decides what dismissal does.
 */
@Composable
fun SignupInterruptedDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { GaltaTorText("متوجه شدم") } },
        title = { GaltaTorText("روند ثبت‌نام نیمه‌کاره", color = GaltaTorColors.error) },
        text = { GaltaTorText("فرایند ثبت‌نام نیمه کاره تکمیل نشده و هنوز اطلاعات فکتویی شما ثبت یا بازبینی نشده است. داده بایگانی و احراز شده فعال کسب‌وکار حذف یا بازنویسی نشده است. برای جلوگیری از ورود ناقص داده، ورود فکتوی شما تا پایان تأیید خدمت متوقف باقی می‌ماند.\n\nجزئیات خطا برای مدیر فنی ثبت شده و امکان بازگشت ایمن به خدمت وجود دارد.") },
        shape = RoundedCornerShape(20.dp),
        containerColor = GaltaTorColors.navy850,
    )
}

/**
 * Draws a row of four numbered steps. The step at currentStep gets a filled gold circle with a
 * dark number. Earlier steps get a gold outline with gold number and caption, and later steps a
 * strong-border outline with a secondary-colored number and a muted caption. The screens in this
 * file pass 0, 2 and 3. A value above 3 marks every step as passed with none filled, and a
 * negative value leaves every step inactive.
 */
@Composable
fun RegistrationSteps(currentStep: Int) {
    // The order of this list fixes the step indices: index 0 is the first caption and index 3 the
    // last. Inserting a caption shifts the meaning of every currentStep value that callers pass.
    val steps = listOf("احراز هویت", "اطلاعات وکیل", "کد دعوت", "اثر انگشت")
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        steps.forEachIndexed { index, item ->
            // Steps up to and including the current one are highlighted
            val active = index <= currentStep
            // weight(1f) gives each column an equal share of the row width, so the circles stay
            // evenly spaced whatever the caption lengths.
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                Surface(shape = CircleShape, color = if (index == currentStep) GaltaTorColors.gold400 else Color.Transparent, border = BorderStroke(1.dp, if (active) GaltaTorColors.gold400 else GaltaTorColors.borderStrong)) {
                    Box(modifier = Modifier.size(28.dp), contentAlignment = Alignment.Center) {
                        // Numbers are shown one-based, so index 0 displays 1.
                        GaltaTorText((index + 1).toString(), color = when {
                            index == currentStep -> GaltaTorColors.navy950
                            active -> GaltaTorColors.gold400
                            else -> GaltaTorColors.textSecondary
                        }, style = MaterialTheme.typography.labelMedium)
                    }
                }
                Spacer(modifier = Modifier.height(3.dp))
                // maxLines = 1 keeps each caption on one line, so the row height does not depend
                // on caption length.
                GaltaTorText(item, color = if (active) GaltaTorColors.gold400 else GaltaTorColors.textMuted, maxLines = 1, style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}

// Identity verification screen: asks for a mobile number, then for the one-time code sent to it,
// with resend and expiry timer handling.
@Composable
fun IdentityVerificationScreen(
    otpApi: GaltaTorBackendApi,
    onBack: () -> Unit,
    onCompleted: (BackendOtpAuthentication) -> Unit,
) {
    // Holds the mobile number as returned by GaltaTorValidators.mobile on each keystroke. Every
    // holder here uses remember, not rememberSaveable, so its value lives only while this screen
    // stays in composition.
    val mobile = remember { mutableStateOf("") }
    // Set to true by the first requestOtp call and never reset here. Until then mobileError stays
    // null, so an untouched field shows no error.
    val submitted = remember { mutableStateOf(false) }
    // Null means the number-entry stage. A non-null id switches the UI to code entry, keeps the
    // clock loop running, and is the id that verifyOtp sends.
    val challengeId = remember { mutableStateOf<String?>(null) }
    val maskedMobile = remember { mutableStateOf("") }
    // Absolute epoch milliseconds taken from the backend challenge, and 0 before the first one.
    // The countdowns subtract nowMillis from these values.
    val expiresAt = remember { mutableStateOf(0L) }
    val resendAt = remember { mutableStateOf(0L) }
    val otp = remember { mutableStateOf("") }
    // True while a request or verify coroutine runs. requestOtp and verifyOtp both return early
    // while it is set, and the primary buttons switch their labels.
    val busy = remember { mutableStateOf(false) }
    val otpError = remember { mutableStateOf<String?>(null) }
    // Starts at the time of first composition and is refreshed every second by the ticking effect.
    // Both countdowns read it, so they recompose on each tick.
    val nowMillis = remember { mutableStateOf(System.currentTimeMillis()) }
    // Last code handed to verifyOtp by the auto-submit effect, used to avoid sending the same code
    // twice. It is cleared when the code drops below six characters or when a fresh code or
    // challenge arrives.
    val autoSubmittedCode = remember { mutableStateOf("") }
    // True from the start of requestOtp until its response has been handled. While it is set,
    // codes read from SMS are parked in pendingConsentCode instead of the field.
    val awaitingOtpChallenge = remember { mutableStateOf(false) }
    // A code read from SMS while a challenge request was in flight. applyChallenge moves it into
    // otp, and a failed request discards it.
    val pendingConsentCode = remember { mutableStateOf("") }
    // Coroutines launched by requestOtp and verifyOtp run in this scope, which is cancelled when
    // the screen leaves composition.
    val scope = rememberCoroutineScope()

    // A code read from the SMS is held back while a new challenge is still being requested.
    val otpConsent = rememberSmsOtpConsentController { receivedCode ->
        if (awaitingOtpChallenge.readAwaiting()) {
            // The code is parked so that applyChallenge writes it into otp only after the new
            // challenge id is stored. On a resend, writing it now could let the auto-submit effect
            // verify it against the previous challenge.
            pendingConsentCode.writeConsentCode(receivedCode)
        } else {
            // Otherwise the code goes straight into the field and any error is cleared.
            // autoSubmittedCode is reset so the auto-submit effect sends the code even if the same
            // digits were tried before.
            otp.writeOtp(receivedCode)
            otpError.writeOtpError(null)
            autoSubmittedCode.writeAutoSubmitted("")
        }
    }

    // Recomputed on every composition. For example, after pressing send with an invalid number,
    // submitted is true and the validator's non-null message appears under the field. requestOtp
    // treats any non-null result as invalid.
    val mobileError = if (submitted.readSubmitting()) {
        GaltaTorValidators.validateIranMobile(mobile.readMobile())
    } else {
        null
    }

    // Ticks the clock used by the expiry and resend countdowns while a challenge is active.
    LaunchedEffect(challengeId.readActiveChallenge()) {
        while (challengeId.readActiveChallenge() != null) {
            nowMillis.writeClockMillis(System.currentTimeMillis())
            delay(1000L)
        }
    }

    // Submits a complete code once, without repeating the same code.
    LaunchedEffect(otp.readOtp(), challengeId.readActiveChallenge(), busy.readBusy()) {
        if (challengeId.readActiveChallenge() != null &&
            otp.readOtp().length == 6 &&
            otp.readOtp() != autoSubmittedCode.readAutoSubmitted() &&
            !busy.readBusy()
        ) {
            // Recorded before verifyOtp launches its coroutine, so the recompositions caused by
            // busy toggling cannot submit the same code again.
            autoSubmittedCode.writeAutoSubmitted(otp.readOtp())
            // Passes the code that was just checked, rather than letting verifyOtp read the field
            // again.
            verifyOtp(scope, otp, challengeId, busy, otpApi, onCompleted, otpError, otp.readOtp())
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
                .padding(horizontal = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
            ) {
                // AbsoluteAlignment.CenterLeft pins the back button to the physical left edge
                // whatever the layout direction is.
                IconButton(
                    onClick = onBack,
                    modifier = Modifier.align(AbsoluteAlignment.CenterLeft),
                ) {
                    Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = null)
                }
                GaltaTorLogoHeader(Modifier.align(Alignment.TopCenter), 52.dp)
            }
            Spacer(Modifier.height(8.dp))
            // Index 0 highlights the first step.
            RegistrationSteps(0)
            Spacer(Modifier.height(12.dp))
            Icon(
                imageVector = Icons.Outlined.VerifiedUser,
                contentDescription = null,
                modifier = Modifier.size(34.dp),
                tint = GaltaTorColors.Gold400,
            )
            Spacer(Modifier.height(4.dp))

            // With no challenge the number-entry form is shown; once requestOtp stores a
            // challenge, the code-entry form replaces it.
            if (challengeId.readActiveChallenge() == null) {
                GaltaTorText(
                    "\u0648\u0631\u0648\u062f \u06cc\u0627 \u0633\u0627\u062e\u062a \u062d\u0633\u0627\u0628",
                    color = GaltaTorColors.TextPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineMedium,
                )
                GaltaTorText(
                    "\u0634\u0645\u0627\u0631\u0647 \u0647\u0645\u0631\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f\u061b \u067e\u0633 \u0627\u0632 \u062a\u0623\u06cc\u06cc\u062f \u06a9\u062f\u060c \u062d\u0633\u0627\u0628 \u0645\u0648\u062c\u0648\u062f \u06cc\u0627 \u062c\u062f\u06cc\u062f \u0628\u0647\u200c\u0635\u0648\u0631\u062a \u0627\u0645\u0646 \u062a\u0634\u062e\u06cc\u0635 \u062f\u0627\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f.",
                    color = GaltaTorColors.TextSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(12.dp))
                // Each edit is passed through GaltaTorValidators.mobile before being stored, so
                // the field always shows that function's output. Validation errors show only after
                // a send attempt.
                CompactRegistrationField(
                    mobile.readMobile(),
                    { mobile.writeMobile(GaltaTorValidators.mobile(it)) },
                    "\u0634\u0645\u0627\u0631\u0647 \u0647\u0645\u0631\u0627\u0647",
                    Icons.Outlined.PhoneAndroid,
                    mobileError,
                    keyboardType = KeyboardType.Phone,
                )
                // Messages from failed OTP requests appear here, because a failed request leaves
                // the screen in number entry.
                if (otpError.readOtpError() != null) {
                    GaltaTorText(
                        otpError.readOtpError()!!,
                        color = GaltaTorColors.Error,
                        textAlign = TextAlign.Center,
                    )
                }
                Spacer(Modifier.height(8.dp))
                // Only the label changes while busy. The click still reaches requestOtp, which
                // ignores it when busy or when the number is invalid.
                GaltaTorPrimaryButton(
                    if (busy.readBusy()) {
                        "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0631\u0633\u0627\u0644\u2026"
                    } else {
                        "\u0627\u0631\u0633\u0627\u0644 \u06a9\u062f \u062a\u0623\u06cc\u06cc\u062f"
                    },
                    {
                        // requestOtp lives outside the composable, so every state holder it
                        // touches is passed in. It marks submitted first, so an invalid number
                        // shows its error even though no request is made.
                        requestOtp(
                            otpConsent, scope, submitted, mobile, busy, pendingConsentCode, awaitingOtpChallenge,
                            otpApi, otpError, challengeId, maskedMobile, expiresAt, resendAt, otp, autoSubmittedCode,
                        )
                    },
                )
                Spacer(Modifier.height(12.dp))
                GaltaTorText(
                    "\u0634\u0645\u0627\u0631\u0647 \u0647\u0645\u0631\u0627\u0647 \u0641\u0642\u0637 \u0628\u0631\u0627\u06cc \u0648\u0631\u0648\u062f \u0648 \u062d\u0641\u0627\u0638\u062a \u0627\u0632 \u062d\u0633\u0627\u0628 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f\u061b \u06a9\u062f \u0645\u0644\u06cc \u062f\u0631 \u0627\u06cc\u0646 \u0645\u0631\u062d\u0644\u0647 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0645\u06cc\u200c\u0634\u0648\u062f.",
                    color = GaltaTorColors.TextMuted,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else {
                GaltaTorText(
                    "\u06a9\u062f \u062a\u0623\u06cc\u06cc\u062f",
                    color = GaltaTorColors.TextPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineMedium,
                )
                Spacer(Modifier.height(4.dp))
                // The masked number is wrapped in left-to-right isolate marks inside the right-to-left text.
                val isolatedMobile = "\u2066" + maskedMobile.readMaskedMobile() + "\u2069"
                GaltaTorText(
                    "\u06a9\u062f \u0634\u0634\u200c\u0631\u0642\u0645\u06cc \u0627\u0631\u0633\u0627\u0644\u200c\u0634\u062f\u0647 \u0628\u0647 " +
                        isolatedMobile + " \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.",
                    color = GaltaTorColors.TextSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Spacer(Modifier.height(18.dp))
                // Typing here clears any previous error and stores the new value. The auto-submit
                // effect then decides whether to send it.
                GaltaTorOtpInput(
                    otp.readOtp(),
                    {
                        otp.writeOtp(it)
                        otpError.writeOtpError(null)
                        // Dropping below six characters forgets the last auto-submitted code, so
                        // retyping the same six digits sends them again.
                        if (it.length < 6) {
                            autoSubmittedCode.writeAutoSubmitted("")
                        }
                    },
                    autoFocus = true,
                )
                Spacer(Modifier.height(8.dp))
                GaltaTorText(
                    "\u062f\u0631 \u06af\u0648\u0634\u06cc\u200c\u0647\u0627\u06cc \u0633\u0627\u0632\u06af\u0627\u0631\u060c \u0628\u0627 \u062a\u0623\u06cc\u06cc\u062f \u067e\u0646\u062c\u0631\u0647 \u0627\u0645\u0646 \u0633\u06cc\u0633\u062a\u0645 \u06a9\u062f \u067e\u06cc\u0627\u0645\u06a9 \u0628\u0647\u200c\u0635\u0648\u0631\u062a \u062e\u0648\u062f\u06a9\u0627\u0631 \u0648\u0627\u0631\u062f \u0645\u06cc\u200c\u0634\u0648\u062f.",
                    color = GaltaTorColors.TextMuted,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(Modifier.height(10.dp))
                // Seconds left, rounded up.
                val expirySeconds = maxOf(0L, (expiresAt.readExpiresAt() - nowMillis.readClockMillis() + 999L) / 1000L)
                // Example: 61,500 ms remaining gives (61500 + 999) / 1000 = 62 seconds, shown as
                // 1:02. Once the expiry time has passed, the difference is zero or negative, maxOf
                // clamps it to 0, and the expired message is chosen and drawn in the error color.
                val expiryText = if (expirySeconds > 0L) {
                    "\u0627\u0639\u062a\u0628\u0627\u0631 \u06a9\u062f: " + expirySeconds / 60 + ":" +
                        (expirySeconds % 60).toString().padStart(2, '0')
                } else {
                    "\u0627\u0639\u062a\u0628\u0627\u0631 \u06a9\u062f \u0628\u0647 \u067e\u0627\u06cc\u0627\u0646 \u0631\u0633\u06cc\u062f\u0647 \u0627\u0633\u062a."
                }
                GaltaTorText(
                    expiryText,
                    color = if (expirySeconds > 0L) GaltaTorColors.TextMuted else GaltaTorColors.Error,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Verification and request failures are shown below the countdown in this stage.
                if (otpError.readOtpError() != null) {
                    Spacer(Modifier.height(8.dp))
                    GaltaTorText(
                        otpError.readOtpError()!!,
                        color = GaltaTorColors.Error,
                        textAlign = TextAlign.Center,
                    )
                }
                Spacer(Modifier.height(12.dp))
                // Sends the current field value. verifyOtp ignores the click unless the code has
                // exactly six characters, a challenge exists and nothing is busy. This path does
                // not update autoSubmittedCode.
                GaltaTorPrimaryButton(
                    if (busy.readBusy()) {
                        "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc\u2026"
                    } else {
                        "\u062a\u0623\u06cc\u06cc\u062f \u06a9\u062f \u0648 \u0627\u062f\u0627\u0645\u0647"
                    },
                    { verifyOtp(scope, otp, challengeId, busy, otpApi, onCompleted, otpError) },
                )
                // Rounded up the same way as the expiry: 29,001 ms left shows 30 seconds. The
                // click lambda below captures the value from the latest composition, which is
                // refreshed on each tick.
                val resendSeconds = maxOf(0L, (resendAt.readResendAt() - nowMillis.readClockMillis() + 999L) / 1000L)
                Spacer(Modifier.height(6.dp))
                GaltaTorSecondaryButton(
                    if (resendSeconds > 0L) {
                        "\u0627\u0631\u0633\u0627\u0644 \u0645\u062c\u062f\u062f \u062a\u0627 " + resendSeconds +
                            " \u062b\u0627\u0646\u06cc\u0647 \u062f\u06cc\u06af\u0631"
                    } else {
                        "\u0627\u0631\u0633\u0627\u0644 \u0645\u062c\u062f\u062f \u06a9\u062f"
                    },
                    {
                        // Acts only once the countdown reaches zero. requestOtp reuses the current
                        // number and, on success, replaces the challenge. applyChallenge then
                        // overwrites the field with the pending SMS code, which is empty unless
                        // one arrived, so previously typed digits are cleared.
                        if (resendSeconds == 0L) {
                            requestOtp(
                                otpConsent, scope, submitted, mobile, busy, pendingConsentCode, awaitingOtpChallenge,
                                otpApi, otpError, challengeId, maskedMobile, expiresAt, resendAt, otp,
                                autoSubmittedCode,
                            )
                        }
                    },
                )
                // Goes back to entering the mobile number.
                TextButton(
                    onClick = {
                        challengeId.writeChallengeId(null)
                        otp.writeOtp("")
                        pendingConsentCode.writeConsentCode("")
                        awaitingOtpChallenge.writeAwaiting(false)
                        otpError.writeOtpError(null)
                    },
                ) {
                    GaltaTorText("\u0648\u06cc\u0631\u0627\u06cc\u0634 \u0634\u0645\u0627\u0631\u0647 \u0647\u0645\u0631\u0627\u0647")
                }
            }
        }
    }
}

@Composable
fun ReferralCodeScreen(
    onBack: () -> Unit,
    onCompleted: (String) -> Unit
) {
    // rememberSaveable keeps the typed code across configuration changes.
    var code by rememberSaveable { mutableStateOf("") }
    GaltaTorBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Box(Modifier.fillMaxWidth().padding(top = 32.dp)) {
                IconButton(onBack, Modifier.align(AbsoluteAlignment.CenterLeft)) { GaltaTorBackGlyph() }
                GaltaTorLogoHeader(Modifier.align(Alignment.TopCenter), size = 52.dp)
            }
            Spacer(Modifier.height(4.dp))
            // Index 2 highlights the third step.
            RegistrationSteps(2)
            Spacer(Modifier.height(26.dp))
            Icon(
                imageVector = Icons.Outlined.CardGiftcard,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = GaltaTorColors.Gold400
            )
            Spacer(Modifier.height(8.dp))
            GaltaTorText("کد دعوت نصب", color = GaltaTorColors.TextPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
            GaltaTorText(
                "اگر کد دعوت نصب Legal Plus دارید وارد کنید؛ این کد فقط به اشتراک نرم\u200cافزار مرتبط است و هیچ ارتباطی با معرفی موکل یا پرونده ندارد.",
                color = GaltaTorColors.TextSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(18.dp))
            // Every edit is trimmed and cut to 24 characters. For example, pasting " ABC " stores
            // ABC, while spaces inside the code remain.
            CompactRegistrationField(
                value = code,
                onValueChange = { code = it.trim().take(24) },
                label = "کد دعوت نصب (اختیاری)",
                icon = Icons.Outlined.CardGiftcard,
                keyboardType = KeyboardType.Text,
            )
            Spacer(Modifier.height(12.dp))
            // Passes the trimmed code. An empty field reaches onCompleted as an empty string, the
            // same value the skip button sends.
            GaltaTorPrimaryButton("ادامه", { onCompleted(code.trim()) })
            Spacer(Modifier.height(8.dp))
            GaltaTorSecondaryButton("فعلاً کد دعوت نصب ندارم", { onCompleted("") })
        }
    }
}

// Biometric setup step of registration: asks the user to enable fingerprint sign-in
// and wires up the system prompt.
@Composable
fun BiometricSetupScreen(
    onBack: () -> Unit,
    onCompleted: (Boolean) -> Unit
) {
    // BiometricPrompt needs a FragmentActivity. If the host is not one, activity and the prompt
    // are null, and the setup button reports that fingerprint is unavailable.
    val context = LocalContext.current
    val activity = context as? FragmentActivity
    // The prompt is created once per activity, and this wrapper lets its callback call the newest
    // onCompleted after recompositions pass a new lambda.
    val latestOnCompleted by rememberUpdatedState(onCompleted)
    // Saveable, so a shown error survives configuration changes.
    var error by rememberSaveable { mutableStateOf<String?>(null) }

    // The prompt and its callback are rebuilt only when the activity instance changes.
    val biometricPrompt = remember(activity) {
        activity?.let {
            BiometricPrompt(
                it,
                ContextCompat.getMainExecutor(it),
                object : BiometricPrompt.AuthenticationCallback() {
                    // On success, clears any error and reports true. Navigation is left to the
                    // caller.
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        error = null
                        latestOnCompleted(true)
                    }

                    // Called when a finger is not recognized. The prompt stays open, so only a
                    // retry message is set.
                    override fun onAuthenticationFailed() {
                        error = "اثر انگشت تأیید نشد؛ دوباره تلاش کنید."
                    }

                    // Other errors, such as lockouts, show the text supplied by the system.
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
                IconButton(onClick = onBack, modifier = Modifier.align(AbsoluteAlignment.CenterLeft)) {
                    Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "بازگشت")
                }
                GaltaTorLogoHeader(modifier = Modifier.align(Alignment.TopCenter), size = 52.dp)
            }
            Spacer(Modifier.height(4.dp))
            // Index 3 highlights the last step.
            RegistrationSteps(3)
            Spacer(Modifier.height(22.dp))
            GaltaTorMark(size = 76.dp)
            Spacer(Modifier.height(12.dp))
            Icon(Icons.Outlined.Fingerprint, contentDescription = null, tint = GaltaTorColors.gold400, modifier = Modifier.size(62.dp))
            Spacer(Modifier.height(8.dp))
            GaltaTorText("ورود با اثر انگشت فعال شود؟", style = MaterialTheme.typography.headlineMedium, color = GaltaTorColors.textPrimary, textAlign = TextAlign.Center, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(5.dp))
            GaltaTorText("از اجرای بعدی برنامه می‌توانید با رمز عبور یا اثر انگشت وارد شوید.", style = MaterialTheme.typography.bodyLarge, color = GaltaTorColors.textSecondary, textAlign = TextAlign.Center)
            error?.let {
                Spacer(Modifier.height(10.dp))
                GaltaTorText(it, style = MaterialTheme.typography.bodyMedium, color = GaltaTorColors.error, textAlign = TextAlign.Center)
            }
            Spacer(Modifier.height(22.dp))
            GaltaTorPrimaryButton(
                text = "فعال‌سازی اثر انگشت",
                onClick = remember(context, biometricPrompt) { biometricSetupAction(context, biometricPrompt) { error = it } }
            )
            Spacer(Modifier.height(8.dp))
            // The skip button reports false without showing any prompt.
            GaltaTorSecondaryButton(text = "فعلاً با رمز عبور ادامه می‌دهم", onClick = remember(onCompleted) { { onCompleted(false) } })
            Spacer(Modifier.height(18.dp))
            GaltaTorText("این انتخاب بعداً از تنظیمات برنامه قابل تغییر است.", style = MaterialTheme.typography.bodyMedium, color = GaltaTorColors.textMuted)
        }
    }
}

// Compact single-line input with the label shown as placeholder and an
// optional error line below it.
@Composable
private fun CompactRegistrationField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    errorMessage: String? = null,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Done,
    onDone: (() -> Unit)? = null,
    keyboardType: KeyboardType = KeyboardType.Number
) {
    // The caller's modifier is applied to the text field below, while this column uses a fresh
    // Modifier.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Input text is bold, 18 sp and right-aligned. The placeholder uses a close size and
        // alignment so the two line up.
        val profileInputTextStyle = MaterialTheme.typography.bodyLarge.copy(
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right,
            lineHeight = 24.sp
        )
        // A fixed 64 dp height with singleLine keeps every field the same size. isError tints the
        // field whenever errorMessage is non-null.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier
                .fillMaxWidth()
                .height(64.dp),
            textStyle = profileInputTextStyle,
            placeholder = {
                GaltaTorText(
                    text = label,
                    fontSize = 17.sp,
                    lineHeight = 23.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Right
                )
            },
            leadingIcon = {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = GaltaTorColors.gold400
                )
            },
            isError = errorMessage != null,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = imeAction
            ),
            // The callback is bound to the keyboard's Next action.
            keyboardActions = KeyboardActions(
                onNext = { onDone?.invoke() }
            ),
            singleLine = true,
            shape = RoundedCornerShape(17.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = GaltaTorColors.textPrimary,
                unfocusedTextColor = GaltaTorColors.textPrimary,
                focusedContainerColor = GaltaTorColors.glassSurface,
                unfocusedContainerColor = GaltaTorColors.glassSurface,
                cursorColor = GaltaTorColors.gold400,
                focusedBorderColor = GaltaTorColors.gold400,
                unfocusedBorderColor = GaltaTorColors.borderStrong,
                focusedPlaceholderColor = GaltaTorColors.textSecondary,
                unfocusedPlaceholderColor = GaltaTorColors.textSecondary
            )
        )
        // The error line appears only when a message is given, so fields without errors take no
        // extra space.
        errorMessage?.let {
            GaltaTorText(
                text = it,
                color = GaltaTorColors.error,
                style = MaterialTheme.typography.labelMedium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 3.dp),
                textAlign = TextAlign.Right
            )
        }
    }
}

/**
 * Click handler of the fingerprint setup button: opens the strong-biometric prompt, or reports
 * through onError why it can't be opened on this device.
 */
internal fun biometricSetupAction(
    context: Context,
    biometricPrompt: BiometricPrompt?,
    onError: (String) -> Unit
): () -> Unit = {
    val status = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
    when {
        // The function returns a lambda, so canAuthenticate is queried at each click, not when the
        // handler is created. The none-enrolled case is checked first to get its specific message.
        // Any other non-success status, or a null prompt even when biometrics are available, falls
        // into the next branch.
        status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
            onError("اثر انگشتی روی دستگاه ثبت نشده است. ابتدا از تنظیمات دستگاه انگشت خود را اضافه کنید.")
        // A negative button text is set because the prompt allows only biometrics, with no
        // device-credential fallback.
        status != BiometricManager.BIOMETRIC_SUCCESS || biometricPrompt == null ->
            onError("این دستگاه از اثر انگشت پشتیبانی نمی‌کند یا دسترسی به آن غیرفعال است.")
        else -> biometricPrompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle("فعال\u200cسازی ورود با اثر انگشت")
                .setSubtitle("برای تأیید، انگشت خود را روی حسگر بگذارید")
                .setNegativeButtonText("انصراف")
                .build()
        )
    }
}

/**
 * Same availability check as biometricSetupAction, but the outcome goes into statusState instead
 * of a callback. Null clears the message, and a string describes why the prompt cannot be shown.
 */
internal fun requestBiometricEnable(
    context: Context,
    prompt: BiometricPrompt?,
    statusState: MutableState<String?>
) {
    // Only BIOMETRIC_STRONG authenticators count, so devices with only weaker biometrics land in a
    // non-success branch.
    val canUseBiometric = BiometricManager.from(context).canAuthenticate(
        BiometricManager.Authenticators.BIOMETRIC_STRONG
    )
    when (canUseBiometric) {
        BiometricManager.BIOMETRIC_SUCCESS -> {
            // Biometrics are available but no prompt object exists, for example because there was
            // no FragmentActivity, so a message is set instead of authenticating.
            if (prompt == null) {
                statusState.value = "امکان نمایش پنجره امن اثر انگشت در این دستگاه فراهم نیست."
                return
            }
            // Clears any earlier message before the prompt opens. The prompt's own callback
            // reports the result.
            statusState.value = null
            prompt.authenticate(
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle("فعال‌سازی ورود با اثر انگشت")
                    .setSubtitle("برای فعال‌سازی، اثر انگشت خود را تأیید کنید")
                    .setNegativeButtonText("انصراف")
                    .build()
            )
        }

        BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
            statusState.value = "ابتدا اثر انگشت را در تنظیمات امنیتی گوشی ثبت کنید؛ سپس دوباره این گزینه را بزنید."
        }

        // Missing hardware and temporarily unavailable hardware share one message.
        BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
        BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
            statusState.value = "اثر انگشت امن در این دستگاه در دسترس نیست؛ می‌توانید با رمز عبور ادامه دهید."
        }

        else -> {
            // Covers every other status returned by canAuthenticate.
            statusState.value = "فعلاً امکان فعال‌سازی اثر انگشت وجود ندارد؛ می‌توانید با رمز عبور ادامه دهید."
        }
    }
}

// OTP request and verification flow of the registration identity screen,
// with the small state readers and writers it relies on.

internal fun MutableState<String?>.writeChallengeId(s: String?) {
    // These helpers only read or assign value, and each write recomposes any composable that reads
    // the holder. The names tell which holder a call site means, but the receiver types check only
    // the element type, so, for example, writeOtp accepts any MutableState<String>.
    value = s
}

internal fun MutableState<String>.writeMaskedMobile(s: String) {
    value = s
}

internal fun MutableState<String>.writeOtp(s: String) {
    value = s
}

internal fun MutableState<String>.writeAutoSubmitted(s: String) {
    value = s
}

internal fun MutableState<String?>.writeOtpError(s: String?) {
    value = s
}

internal fun MutableState<String>.writeConsentCode(s: String) {
    value = s
}

internal fun MutableState<String>.writeMobile(s: String) {
    value = s
}

/**
 * Reads the number that requestOtp validates and sends.
 */
internal fun MutableState<String>.readMobile(): String = value

/**
 * Writes the flag that enables mobile-number error display.
 */
internal fun MutableState<Boolean>.writeSubmitting(submitting: Boolean) {
    value = submitting
}

internal fun MutableState<Boolean>.readSubmitting(): Boolean = value

/**
 * Null means no challenge is active. verifyOtp returns early and the screen shows number entry.
 */
internal fun MutableState<String?>.readActiveChallenge(): String? = value

internal fun MutableState<String>.readMaskedMobile(): String = value

internal fun MutableState<Long>.readExpiresAt(): Long = value

internal fun MutableState<Long>.writeExpiresAt(millis: Long) {
    value = millis
}

internal fun MutableState<Long>.readResendAt(): Long = value

internal fun MutableState<Long>.writeResendAt(millis: Long) {
    value = millis
}

internal fun MutableState<String>.readOtp(): String = value

/**
 * Checked by requestOtp and verifyOtp to refuse a second concurrent call.
 */
internal fun MutableState<Boolean>.readBusy(): Boolean = value

internal fun MutableState<Boolean>.writeBusy(busy: Boolean) {
    value = busy
}

internal fun MutableState<String?>.readOtpError(): String? = value

/**
 * Reads the ticking clock that both countdowns subtract from.
 */
internal fun MutableState<Long>.readClockMillis(): Long = value

internal fun MutableState<Long>.writeClockMillis(millis: Long) {
    value = millis
}

internal fun MutableState<String>.readAutoSubmitted(): String = value

/**
 * Read by the SMS consent callback to decide whether to park a code or fill the field.
 */
internal fun MutableState<Boolean>.readAwaiting(): Boolean = value

internal fun MutableState<Boolean>.writeAwaiting(awaiting: Boolean) {
    value = awaiting
}

/**
 * Reads the parked SMS code that applyChallenge moves into otp.
 */
internal fun MutableState<String>.readConsentCode(): String = value

// Stores a freshly issued challenge and moves any pending consent code into the OTP field.
internal fun applyChallenge(
    challengeId: MutableState<String?>,
    maskedMobile: MutableState<String>,
    expiresAt: MutableState<Long>,
    resendAt: MutableState<Long>,
    consentCode: MutableState<String>,
    otp: MutableState<String>,
    autoSubmitted: MutableState<String>,
    otpError: MutableState<String?>,
    challenge: BackendOtpChallenge,
) {
    // Storing the id switches the screen to code entry and restarts the clock effect with the new
    // key.
    challengeId.writeChallengeId(challenge.challengeId)
    maskedMobile.writeMaskedMobile(challenge.maskedMobile)
    // Both times are stored as epoch milliseconds, exactly as the backend sent them.
    expiresAt.writeExpiresAt(challenge.expiresAtEpochMillis)
    resendAt.writeResendAt(challenge.resendAtEpochMillis)
    // The pending code is copied into otp before it is cleared. Reversing these two lines would
    // always write an empty string into the field.
    otp.writeOtp(consentCode.readConsentCode())
    consentCode.writeConsentCode("")
    // The reset lets the auto-submit effect send a six-digit code in the field against the new
    // challenge, even if the same digits were sent before.
    autoSubmitted.writeAutoSubmitted("")
    otpError.writeOtpError(null)
}

/**
 * Requests a sign-in challenge for the current mobile number. On success it stores the challenge
 * through applyChallenge; on failure it shows the backend's message. Clicks with an invalid number
 * or during another request change nothing except the submitted flag.
 */
internal fun requestOtp(
    consentController: SmsOtpConsentController,
    scope: CoroutineScope,
    submitting: MutableState<Boolean>,
    mobile: MutableState<String>,
    busy: MutableState<Boolean>,
    consentCode: MutableState<String>,
    awaiting: MutableState<Boolean>,
    api: GaltaTorBackendApi,
    otpError: MutableState<String?>,
    challengeId: MutableState<String?>,
    maskedMobile: MutableState<String>,
    expiresAt: MutableState<Long>,
    resendAt: MutableState<Long>,
    otp: MutableState<String>,
    autoSubmitted: MutableState<String>,
) {
    // Set before the guard, so even a rejected click turns on the number field's validation
    // message.
    submitting.writeSubmitting(true)
    // No request is made when the validator returns a message or another request is running.
    if (GaltaTorValidators.validateIranMobile(mobile.readMobile()) != null || busy.readBusy()) return
    // Clears any stale parked code and turns on parking before listening starts. An SMS that
    // arrives before the response is then held until applyChallenge can use it.
    consentCode.writeConsentCode("")
    awaiting.writeAwaiting(true)
    consentController.startListening()
    scope.launch {
        busy.writeBusy(true)
        otpError.writeOtpError(null)
        // Suspends until the backend answers. Success carries the challenge, and Failure carries
        // an error whose messageFa is shown as-is.
        when (val result = api.requestSignInOtp(mobile.readMobile())) {
            is BackendResult.Success -> applyChallenge(
                challengeId,
                maskedMobile,
                expiresAt,
                resendAt,
                consentCode,
                otp,
                autoSubmitted,
                otpError,
                result.value,
            )
            is BackendResult.Failure -> {
                // No challenge was issued, so a parked code has nothing to be checked against and
                // is dropped.
                consentCode.writeConsentCode("")
                otpError.writeOtpError(result.error.messageFa)
            }
        }
        // Parking ends only after the result has been applied, so later SMS codes go straight into
        // the field. Clearing busy last makes the auto-submit effect re-check a code that
        // applyChallenge just filled in.
        awaiting.writeAwaiting(false)
        busy.writeBusy(false)
    }
}

/**
 * Verifies a six-digit code against the current challenge and passes the resulting authentication
 * to onVerified. By default the code is the field value at call time; the auto-submit effect
 * passes its own snapshot instead.
 */
internal fun verifyOtp(
    scope: CoroutineScope,
    otp: MutableState<String>,
    challengeId: MutableState<String?>,
    busy: MutableState<Boolean>,
    api: GaltaTorBackendApi,
    onVerified: (BackendOtpAuthentication) -> Unit,
    otpError: MutableState<String?>,
    code: String = otp.readOtp(),
) {
    // The id is read before launching, so the backend call uses the challenge that was active at
    // click time even if the user changes it while waiting.
    val activeChallenge = challengeId.readActiveChallenge() ?: return
    // Codes of any length other than six, and calls made while another request runs, are ignored
    // without any message.
    if (code.length != 6 || busy.readBusy()) return
    scope.launch {
        busy.writeBusy(true)
        otpError.writeOtpError(null)
        // On success only onVerified is called; challenge and field stay as they are. On failure
        // the backend message is shown under the countdown.
        when (val result = api.verifySignInOtp(activeChallenge, code)) {
            is BackendResult.Success -> onVerified(result.value)
            is BackendResult.Failure -> otpError.writeOtpError(result.error.messageFa)
        }
        // busy is cleared after either outcome. After a failure the auto-submit effect reruns but
        // finds the code already recorded, so it is not sent again.
        busy.writeBusy(false)
    }
}
