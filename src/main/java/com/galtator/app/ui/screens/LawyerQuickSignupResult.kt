package com.galtator.app.ui.screens

/**
 * Carries the accepted terms and consent versions along with the entered signup details.
 */
data class LawyerQuickSignupResult(
    val fullName: String,
    val mobile: String,
    val pin: String,
    val licenseNumber: String,
    val issuer: String,
    val professionalGrade: String,
    val acceptedTermsVersion: String,
    val acceptedNonBrokerageConsentVersion: String,
)
