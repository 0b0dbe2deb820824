/*
 * Review lifecycle states. The extraction gate blocks on the names REJECTED and NEEDS_CORRECTION.
 */
package com.galtator.app.domain.casefile

enum class AttachmentReviewStatus {
    NOT_REQUIRED,
    PENDING_REVIEW,
    IN_REVIEW,
    APPROVED,
    REJECTED,
    NEEDS_CORRECTION
}
