/*
 * Bundles account state, next action, account id, mobile number and session from an OTP
 * authentication.
 */
package com.galtator.app.domain.backend

data class BackendOtpAuthentication(
    val accountState: BackendAccountState,
    val nextAction: BackendAuthNextAction,
    val accountId: String,
    val mobileE164: String,
    val session: BackendSession
)
