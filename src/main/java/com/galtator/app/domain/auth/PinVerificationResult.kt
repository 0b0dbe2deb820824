/*
 * Outcome of a PIN check; only LockedOut carries the milliseconds remaining.
 */
package com.galtator.app.domain.auth

sealed interface PinVerificationResult {
    data object Success : PinVerificationResult
    data object Invalid : PinVerificationResult
    data class LockedOut(val remainingMillis: Long) : PinVerificationResult
}
