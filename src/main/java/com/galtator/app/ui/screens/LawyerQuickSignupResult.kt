package com.galtator.app.ui.screens

/**
 * What the quick signup form hands on once every field is valid. The account is registered from it
 * only after the biometric setup step.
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
