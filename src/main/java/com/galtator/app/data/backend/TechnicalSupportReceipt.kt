/*
 * Carries a support case's identifiers, status, creation time and privacy version.
 */
package com.galtator.app.data.backend

data class TechnicalSupportReceipt(
    val caseId: String,
    val supportCode: String,
    val status: String,
    val createdAtEpochMillis: Long,
    val privacyVersion: String,
)
