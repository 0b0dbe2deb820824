/*
 * Holds the outcome of a document extraction eligibility check: its status, review and risk
 * settings, provider details, a user notice and any gate issues.
 */
package com.galtator.app.domain.casefile

data class DocumentExtractionEligibilityPlan(
    val accepted: Boolean,
    val status: DocumentExtractionStatus,
    val reviewStatus: DocumentExtractionReviewStatus,
    val riskLevel: ExtractionRiskLevel,
    val requiresAttorneyReview: Boolean,
    val provider: String,
    val modelVersion: String,
    val consentVersion: String,
    val redactionProfile: String,
    val userFacingNotice: String,
    val issues: List<DocumentExtractionGateIssue>,
) {
    /**
     * True only when the plan is accepted and its status is REQUESTED, so an accepted plan in any
     * other status still gives false.
     */
    val canStartExtraction: Boolean
        get() = accepted && status == DocumentExtractionStatus.REQUESTED
}
