/*
 * Packages the inputs of requestOtp into a function object, so one value can be passed wherever a
 * () -> Unit callback is expected. The constructor captures the consent controller, coroutine
 * scope, backend API and twelve MutableState holders, and invoke forwards each of them unchanged.
 * Because the holders are passed as references, requestOtp reads and writes the same state the
 * caller observes.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.MutableState
import com.galtator.app.auth.SmsOtpConsentController
import com.galtator.app.data.backend.GaltaTorBackendApi
import kotlinx.coroutines.CoroutineScope

private class RequestOtpAction(
    private val otpConsent: SmsOtpConsentController,
    private val scope: CoroutineScope,
    private val submitted: MutableState<Boolean>,
    private val mobile: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val pendingConsentCode: MutableState<String>,
    private val awaitingOtpChallenge: MutableState<Boolean>,
    private val otpApi: GaltaTorBackendApi,
    private val otpError: MutableState<String>,
    private val challengeId: MutableState<String>,
    private val maskedMobile: MutableState<String>,
    private val expiresAt: MutableState<Long>,
    private val resendAt: MutableState<Long>,
    private val otp: MutableState<String>,
    private val autoSubmittedCode: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Named arguments tie each holder to the parameter of the same name, so same-typed states
        // such as expiresAt and resendAt cannot be swapped by position.
        requestOtp(
            otpConsent = otpConsent,
            scope = scope,
            submitted = submitted,
            mobile = mobile,
            busy = busy,
            pendingConsentCode = pendingConsentCode,
            awaitingOtpChallenge = awaitingOtpChallenge,
            otpApi = otpApi,
            otpError = otpError,
            challengeId = challengeId,
            maskedMobile = maskedMobile,
            expiresAt = expiresAt,
            resendAt = resendAt,
            otp = otp,
            autoSubmittedCode = autoSubmittedCode
        )
    }
}
