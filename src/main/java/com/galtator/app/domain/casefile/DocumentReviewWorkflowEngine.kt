/*
 * Checks an attachment review decision and returns every problem found, each marked blocking; an
 * empty list means the decision passes.
 */
package com.galtator.app.domain.casefile

object DocumentReviewWorkflowEngine {
    fun validateDecision(decision: AttachmentReviewDecision): List<AttachmentSecurityIssue> = buildList {
        // Only the three final outcomes pass this check; any other status adds
        // INVALID_REVIEW_STATUS.
        if (decision.status !in setOf(AttachmentReviewStatus.APPROVED, AttachmentReviewStatus.REJECTED, AttachmentReviewStatus.NEEDS_CORRECTION)) {
            add(
                AttachmentSecurityIssue(
                    code = "INVALID_REVIEW_STATUS",
                    title = "تصمیم بازبینی باید تأیید، رد یا نیازمند اصلاح باشد.",
                    blocking = true,
                ),
            )
        }
        // Length is counted after trimming, so a blank or one-letter title fails.
        if (decision.reviewerTitle.trim().length < 2) {
            add(
                AttachmentSecurityIssue(
                    code = "REVIEWER_REQUIRED",
                    title = "عنوان بررسی‌کننده سند باید ثبت شود.",
                    blocking = true,
                ),
            )
        }
        // Any status other than APPROVED needs a trimmed note of at least five characters, so an
        // invalid status with a short note yields two issues.
        if (decision.status != AttachmentReviewStatus.APPROVED && decision.note.trim().length < 5) {
            add(
                AttachmentSecurityIssue(
                    code = "REVIEW_NOTE_REQUIRED",
                    title = "برای رد یا اصلاح سند، توضیح کوتاه الزامی است.",
                    blocking = true,
                ),
            )
        }
    }
}
