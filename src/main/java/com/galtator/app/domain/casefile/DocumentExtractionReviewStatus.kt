/*
 * Lists the attorney review states an extraction can be in, from not required to needing
 * correction.
 */
package com.galtator.app.domain.casefile

enum class DocumentExtractionReviewStatus {
    NOT_REQUIRED,
    PENDING_ATTORNEY_REVIEW,
    PARTIALLY_APPROVED,
    APPROVED,
    REJECTED,
    NEEDS_CORRECTION,
}
