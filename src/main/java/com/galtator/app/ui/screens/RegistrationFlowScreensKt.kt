package com.galtator.app.ui.screens

import androidx.compose.runtime.MutableState
import com.galtator.app.auth.SmsOtpConsentController
import com.galtator.app.data.backend.BackendOtpChallenge
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.domain.backend.BackendOtpAuthentication
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.ui.validators.GaltaTorValidators
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// OTP request and verification flow of the registration identity screen,
// with the small state readers and writers it relies on.

internal fun MutableState<String?>.writeChallengeId(s: String?) {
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

internal fun MutableState<String>.readMobile(): String = value

internal fun MutableState<Boolean>.writeSubmitting(submitting: Boolean) {
    value = submitting
}

internal fun MutableState<Boolean>.readSubmitting(): Boolean = value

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

internal fun MutableState<Boolean>.readBusy(): Boolean = value

internal fun MutableState<Boolean>.writeBusy(busy: Boolean) {
    value = busy
}

internal fun MutableState<String?>.readOtpError(): String? = value

internal fun MutableState<Long>.readClockMillis(): Long = value

internal fun MutableState<Long>.writeClockMillis(millis: Long) {
    value = millis
}

internal fun MutableState<String>.readAutoSubmitted(): String = value

internal fun MutableState<Boolean>.readAwaiting(): Boolean = value

internal fun MutableState<Boolean>.writeAwaiting(awaiting: Boolean) {
    value = awaiting
}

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
    challengeId.writeChallengeId(challenge.challengeId)
    maskedMobile.writeMaskedMobile(challenge.maskedMobile)
    expiresAt.writeExpiresAt(challenge.expiresAtEpochMillis)
    resendAt.writeResendAt(challenge.resendAtEpochMillis)
    // A code the consent listener captured while the request was in flight becomes the OTP for the
    // new challenge, then is cleared so it is not reused.
    otp.writeOtp(consentCode.readConsentCode())
    consentCode.writeConsentCode("")
    // Reset with the error so no state from an earlier challenge carries into this one.
    autoSubmitted.writeAutoSubmitted("")
    otpError.writeOtpError(null)
}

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
    // Set before the checks, so it stays true even when the request is rejected below.
    submitting.writeSubmitting(true)
    // An invalid mobile or an operation already in progress stops here, before listening starts or
    // any state is cleared.
    if (GaltaTorValidators.validateIranMobile(mobile.readMobile()) != null || busy.readBusy()) return
    // Cleared before listening starts so a code from an earlier attempt is not copied into the OTP
    // by applyChallenge.
    consentCode.writeConsentCode("")
    awaiting.writeAwaiting(true)
    consentController.startListening()
    scope.launch {
        busy.writeBusy(true)
        otpError.writeOtpError(null)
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
                // A code received for a failed request is discarded.
                consentCode.writeConsentCode("")
                otpError.writeOtpError(result.error.messageFa)
            }
        }
        // Both flags are reset after either branch.
        awaiting.writeAwaiting(false)
        busy.writeBusy(false)
    }
}

/**
 * The code defaults to the OTP field, but a caller can pass another one directly.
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
    // Without an issued challenge there is nothing to verify against.
    val activeChallenge = challengeId.readActiveChallenge() ?: return
    // Only a full six-character code is sent. The shared busy flag keeps a verify from overlapping
    // a request or another verify.
    if (code.length != 6 || busy.readBusy()) return
    scope.launch {
        busy.writeBusy(true)
        otpError.writeOtpError(null)
        // Uses the challenge id read at call time, even if a newer challenge replaces it before
        // this runs.
        when (val result = api.verifySignInOtp(activeChallenge, code)) {
            is BackendResult.Success -> onVerified(result.value)
            is BackendResult.Failure -> otpError.writeOtpError(result.error.messageFa)
        }
        busy.writeBusy(false)
    }
}
