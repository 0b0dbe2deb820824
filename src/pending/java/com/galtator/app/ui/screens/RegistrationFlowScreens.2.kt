package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.auth.rememberSmsOtpConsentController
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.domain.backend.BackendOtpAuthentication
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.components.GaltaTorLogoHeader
import com.galtator.app.ui.components.GaltaTorOtpInput
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.validators.GaltaTorValidators
import kotlinx.coroutines.delay

// Identity verification screen: asks for a mobile number, then for the one-time code sent to it,
// with resend and expiry timer handling.
@Composable
fun IdentityVerificationScreen(
    otpApi: GaltaTorBackendApi,
    onBack: () -> Unit,
    onCompleted: (BackendOtpAuthentication) -> Unit,
) {
    val mobile = remember { mutableStateOf("") }
    val submitted = remember { mutableStateOf(false) }
    val challengeId = remember { mutableStateOf<String?>(null) }
    val maskedMobile = remember { mutableStateOf("") }
    // 0 stands for "no deadline"; any current time is past it, so both countdowns read 0.
    val expiresAt = remember { mutableStateOf(0L) }
    val resendAt = remember { mutableStateOf(0L) }
    val otp = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val otpError = remember { mutableStateOf<String?>(null) }
    // This is refreshed only by the ticking loop, so the countdowns change at most once per second
    // and freeze while no challenge is active.
    val nowMillis = remember { mutableStateOf(System.currentTimeMillis()) }
    val autoSubmittedCode = remember { mutableStateOf("") }
    val awaitingOtpChallenge = remember { mutableStateOf(false) }
    val pendingConsentCode = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()

    // A code read from the SMS is held back while a new challenge is still being requested.
    val otpConsent = rememberSmsOtpConsentController { receivedCode ->
        if (isAwaitingOtpChallenge(awaitingOtpChallenge)) {
            // While a new challenge is being requested, the received code is only stored and is
            // not put into the input. It can then neither fill the field nor trigger auto-submit
            // against the old challenge.
            writePendingConsentCode(pendingConsentCode, receivedCode)
        } else {
            writeOtp(otp, receivedCode)
            writeOtpError(otpError, null)
            // The marker is cleared here as well, so a code received by SMS is auto-submitted even
            // when it matches the last code tried.
            writeAutoSubmittedCode(autoSubmittedCode, "")
        }
    }

    // A mobile error is shown only after the first submit attempt. An empty field is not flagged
    // while the user is still typing.
    val mobileError = if (isSubmitted(submitted)) {
        GaltaTorValidators.validateIranMobile(readMobile(mobile))
    } else {
        null
    }

    // Ticks the clock used by the expiry and resend countdowns while a challenge is active.
    LaunchedEffect(readChallengeId(challengeId)) {
        // The loop stops once challengeId becomes null. Because the effect is keyed on
        // challengeId, a new challenge id restarts it with a fresh clock reading.
        while (readChallengeId(challengeId) != null) {
            writeNowMillis(nowMillis, System.currentTimeMillis())
            delay(1000L)
        }
    }

    // Submits a complete code once, without repeating the same code.
    LaunchedEffect(readOtp(otp), readChallengeId(challengeId), isBusy(busy)) {
        // Auto-submit needs four things: an active challenge, exactly six characters, a code that
        // differs from the last one auto-submitted, and no request in flight. A failed code stays
        // blocked until it is edited or replaced.
        if (readChallengeId(challengeId) != null &&
            readOtp(otp).length == 6 &&
            readOtp(otp) != readAutoSubmittedCode(autoSubmittedCode) &&
            !isBusy(busy)
        ) {
            // The code is recorded as submitted before verification starts. When busy flips and
            // this effect runs again, the same code is then never sent twice.
            writeAutoSubmittedCode(autoSubmittedCode, readOtp(otp))
            verifyOtp(scope, otp, challengeId, busy, otpApi, onCompleted, otpError, readOtp(otp))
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
                // The back button stays on the physical left whatever the layout direction. The
                // auto-mirrored arrow still flips with right-to-left text.
                IconButton(
                    onClick = onBack,
                    modifier = Modifier.align(AbsoluteAlignment.CenterLeft),
                ) {
                    Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = null)
                }
                GaltaTorLogoHeader(Modifier.align(Alignment.TopCenter), 52.dp)
            }
            Spacer(Modifier.height(8.dp))
            RegistrationSteps(0)
            Spacer(Modifier.height(12.dp))
            Icon(
                imageVector = Icons.Outlined.VerifiedUser,
                contentDescription = null,
                modifier = Modifier.size(34.dp),
                tint = GaltaTorColors.Gold400,
            )
            Spacer(Modifier.height(4.dp))

            // challengeId decides the step. Null shows mobile entry, and any value shows code
            // entry.
            if (readChallengeId(challengeId) == null) {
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
                CompactRegistrationField(
                    readMobile(mobile),
                    { writeMobile(mobile, GaltaTorValidators.mobile(it)) },
                    "\u0634\u0645\u0627\u0631\u0647 \u0647\u0645\u0631\u0627\u0647",
                    Icons.Outlined.PhoneAndroid,
                    mobileError,
                    keyboardType = KeyboardType.Phone,
                )
                // Both steps read the same otpError, so any error left in it at this point shows
                // under the number field.
                if (readOtpError(otpError) != null) {
                    GaltaTorText(
                        readOtpError(otpError)!!,
                        color = GaltaTorColors.Error,
                        textAlign = TextAlign.Center,
                    )
                }
                Spacer(Modifier.height(8.dp))
                // While busy, only the label changes. The click handler is still wired to
                // requestOtp.
                GaltaTorPrimaryButton(
                    if (isBusy(busy)) {
                        "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0631\u0633\u0627\u0644\u2026"
                    } else {
                        "\u0627\u0631\u0633\u0627\u0644 \u06a9\u062f \u062a\u0623\u06cc\u06cc\u062f"
                    },
                    {
                        requestOtp(
                            otpConsent, scope, submitted, mobile, busy, pendingConsentCode, awaitingOtpChallenge,
                            otpApi, otpError, challengeId, maskedMobile, expiresAt, resendAt, otp, autoSubmittedCode,
                        )
                    },
                    trailingIcon = "\u2039",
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
                val isolatedMobile = "\u2066" + readMaskedMobile(maskedMobile) + "\u2069"
                GaltaTorText(
                    "\u06a9\u062f \u0634\u0634\u200c\u0631\u0642\u0645\u06cc \u0627\u0631\u0633\u0627\u0644\u200c\u0634\u062f\u0647 \u0628\u0647 " +
                        isolatedMobile + " \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.",
                    color = GaltaTorColors.TextSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Spacer(Modifier.height(18.dp))
                GaltaTorOtpInput(
                    readOtp(otp),
                    {
                        writeOtp(otp, it)
                        writeOtpError(otpError, null)
                        // Once the code is shortened below six characters, the auto-submit marker
                        // is cleared. Retyping the same six digits after a failure will then
                        // submit again.
                        if (it.length < 6) {
                            writeAutoSubmittedCode(autoSubmittedCode, "")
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
                val expirySeconds = maxOf(0L, (readExpiresAt(expiresAt) - readNowMillis(nowMillis) + 999L) / 1000L)
                // Seconds are shown as minutes and zero-padded seconds. For example, 61,500 ms
                // left gives (61500 + 999) / 1000 = 62, shown as "1:02".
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
                if (readOtpError(otpError) != null) {
                    Spacer(Modifier.height(8.dp))
                    GaltaTorText(
                        readOtpError(otpError)!!,
                        color = GaltaTorColors.Error,
                        textAlign = TextAlign.Center,
                    )
                }
                Spacer(Modifier.height(12.dp))
                GaltaTorPrimaryButton(
                    if (isBusy(busy)) {
                        "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc\u2026"
                    } else {
                        "\u062a\u0623\u06cc\u06cc\u062f \u06a9\u062f \u0648 \u0627\u062f\u0627\u0645\u0647"
                    },
                    { verifyOtp(scope, otp, challengeId, busy, otpApi, onCompleted, otpError) },
                    trailingIcon = "\u2039",
                )
                // The same rounding applies here. Even 1 ms left counts as 1 second, so resend is
                // offered only once the deadline has fully passed. Before any challenge, resendAt
                // is 0, which yields a negative value that maxOf clamps to 0.
                val resendSeconds = maxOf(0L, (readResendAt(resendAt) - readNowMillis(nowMillis) + 999L) / 1000L)
                Spacer(Modifier.height(6.dp))
                GaltaTorSecondaryButton(
                    if (resendSeconds > 0L) {
                        "\u0627\u0631\u0633\u0627\u0644 \u0645\u062c\u062f\u062f \u062a\u0627 " + resendSeconds +
                            " \u062b\u0627\u0646\u06cc\u0647 \u062f\u06cc\u06af\u0631"
                    } else {
                        "\u0627\u0631\u0633\u0627\u0644 \u0645\u062c\u062f\u062f \u06a9\u062f"
                    },
                    {
                        // The button stays clickable during the countdown, and this check turns
                        // early taps into no-ops.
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
                        writeChallengeId(challengeId, null)
                        writeOtp(otp, "")
                        writePendingConsentCode(pendingConsentCode, "")
                        writeAwaitingOtpChallenge(awaitingOtpChallenge, false)
                        writeOtpError(otpError, null)
                    },
                ) {
                    GaltaTorText("\u0648\u06cc\u0631\u0627\u06cc\u0634 \u0634\u0645\u0627\u0631\u0647 \u0647\u0645\u0631\u0627\u0647")
                }
            }
        }
    }
}
