/*
 * Turns the local auth repository's PIN check into a plain function, passing the PIN through
 * unchanged and returning its result.
 */
package com.galtator.app.navigation

import com.galtator.app.data.auth.LocalAuthRepository
import com.galtator.app.domain.auth.PinVerificationResult

class PinVerifier(
    private val repository: LocalAuthRepository,
) : (String) -> PinVerificationResult {
    override fun invoke(pin: String): PinVerificationResult {
        return repository.verifyPin(pin)
    }
}
