/*
 * Exposes LocalAuthRepository.verifyPin as a plain (String) -> PinVerificationResult function,
 * forwarding each PIN unchanged to the repository.
 */
package com.galtator.app.navigation

import com.galtator.app.data.auth.LocalAuthRepository
import com.galtator.app.domain.auth.PinVerificationResult

internal class LocalAuthRepositoryVerifyPinReference(
    private val receiver: LocalAuthRepository,
) : (String) -> PinVerificationResult {

    override fun invoke(pin: String): PinVerificationResult =
        receiver.verifyPin(pin)
}
