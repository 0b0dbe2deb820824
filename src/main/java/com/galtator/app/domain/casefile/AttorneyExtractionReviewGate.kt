/*
 * Validates one human review decision and returns blocking issues for a missing reviewer, final
 * value or note. It also rolls a list of per-field decision statuses up into one job review
 * status. The two functions share no state.
 */
package com.galtator.app.domain.casefile

/**
 * Validation for human review decisions.
 */
object AttorneyExtractionReviewGate {
    fun validateFieldDecision(
        decision: AttorneyExtractionFieldDecision,
    ): List<DocumentExtractionGateIssue> = buildList {
        // Outer whitespace is trimmed first, so " A " counts as one character and fails.
        if (decision.reviewerTitle.trim().length < 2) {
            add(
                DocumentExtractionGateIssue(
                    code = "REVIEWER_REQUIRED",
                    title = "عنوان وکیل یا مسئول بازبینی باید ثبت شود.",
                    blocking = true,
                ),
            )
        }

        // Only the two approval statuses require a non-blank final value.
        if (decision.decisionStatus in setOf(
                ExtractedFieldDecisionStatus.APPROVED,
                ExtractedFieldDecisionStatus.APPROVED_WITH_EDIT,
            ) && decision.reviewedValue.trim().isBlank()
        ) {
            add(
                DocumentExtractionGateIssue(
                    code = "APPROVED_VALUE_REQUIRED",
                    title = "برای تأیید فیلد، مقدار نهایی باید مشخص باشد.",
                    blocking = true,
                ),
            )
        }

        // Rejection or manual entry needs a note of at least five characters after trimming.
        if (
            decision.decisionStatus in setOf(
                ExtractedFieldDecisionStatus.REJECTED,
                ExtractedFieldDecisionStatus.NEEDS_MANUAL_ENTRY,
            ) && decision.note.trim().length < 5
        ) {
            add(
                DocumentExtractionGateIssue(
                    code = "REVIEW_NOTE_REQUIRED",
                    title = "برای رد یا ورود دستی، توضیح کوتاه الزامی است.",
                    blocking = true,
                ),
            )
        }
    }

    fun jobReviewStatusFor(
        fieldDecisions: List<ExtractedFieldDecisionStatus>,
    ): DocumentExtractionReviewStatus {
        if (fieldDecisions.isEmpty()) return DocumentExtractionReviewStatus.PENDING_ATTORNEY_REVIEW
        val approvedCount = fieldDecisions.count { decision ->
            decision == ExtractedFieldDecisionStatus.APPROVED ||
                decision == ExtractedFieldDecisionStatus.APPROVED_WITH_EDIT
        }
        val rejectedCount = fieldDecisions.count { it == ExtractedFieldDecisionStatus.REJECTED }
        val manualCount = fieldDecisions.count { it == ExtractedFieldDecisionStatus.NEEDS_MANUAL_ENTRY }

        // Branch order decides ties. For example, [APPROVED, NEEDS_MANUAL_ENTRY] gives
        // NEEDS_CORRECTION because the manual check comes before partial approval, and [APPROVED,
        // REJECTED] gives PARTIALLY_APPROVED.
        return when {
            approvedCount == fieldDecisions.size -> DocumentExtractionReviewStatus.APPROVED
            rejectedCount == fieldDecisions.size -> DocumentExtractionReviewStatus.REJECTED
            manualCount > 0 -> DocumentExtractionReviewStatus.NEEDS_CORRECTION
            approvedCount > 0 -> DocumentExtractionReviewStatus.PARTIALLY_APPROVED
            else -> DocumentExtractionReviewStatus.PENDING_ATTORNEY_REVIEW
        }
    }
}
