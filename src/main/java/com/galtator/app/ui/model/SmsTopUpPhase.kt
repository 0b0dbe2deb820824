/*
 * Enumerates top-up stages; SmsTopUpUiState treats only CREATING and REDIRECTING as submitting.
 */
package com.galtator.app.ui.model

enum class SmsTopUpPhase {
    IDLE,
    CREATING,
    REDIRECTING,
    PENDING,
    SUCCEEDED,
    FAILED,
    EXPIRED
}
