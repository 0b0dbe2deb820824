/*
 * Bundles an attachment's upload, review and scan status strings, case confidentiality, requested
 * fields and AI-consent details into one input for an extraction eligibility check.
 */
package com.galtator.app.domain.casefile

/**
 * backendAiEnabled defaults to true, so callers that leave it out assume backend AI is on.
 */
data class DocumentExtractionEligibilityInput(
    val attachmentId: Long,
    val displayName: String,
    val attachmentType: String,
    val mimeType: String?,
    val uploadStatus: String,
    val reviewStatus: String,
    val virusScanStatus: String,
    val caseConfidentialityLevel: Int,
    val requestedFields: List<String>,
    val userConsentedToAiProcessing: Boolean,
    val consentVersion: String,
    val redactionProfile: String,
    val backendAiEnabled: Boolean = true
)
