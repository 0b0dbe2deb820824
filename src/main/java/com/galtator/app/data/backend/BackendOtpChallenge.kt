/*
 * Describes an OTP challenge: its id, masked mobile number, and expiry and resend timestamps in
 * epoch milliseconds.
 */
package com.galtator.app.data.backend

data class BackendOtpChallenge(
    val challengeId: String,
    val maskedMobile: String,
    val expiresAtEpochMillis: Long,
    val resendAtEpochMillis: Long
)
