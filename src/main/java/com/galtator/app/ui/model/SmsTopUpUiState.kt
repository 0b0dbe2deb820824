/*
 * Holds top-up screen state, defaulting to IDLE with every optional field null.
 */
package com.galtator.app.ui.model

data class SmsTopUpUiState(
    val phase: SmsTopUpPhase = SmsTopUpPhase.IDLE,
    val status: String? = null,
    val message: String? = null,
    val paymentUrl: String? = null,
    val selectedAmountToman: Long? = null
) {
    /**
     * True only during CREATING or REDIRECTING; PENDING and all later phases return false.
     */
    val isSubmitting: Boolean
        get() = phase == SmsTopUpPhase.CREATING || phase == SmsTopUpPhase.REDIRECTING
}
