/*
 * Carries a client's file upload for one request, with its size, private URI, SHA-256 checksum and
 * two user confirmation flags.
 */
package com.galtator.app.domain.clientportal

/**
 * Each original field defaults to the submitted value, so a draft built without optimization
 * records matching copies, ORIGINAL_ONLY mode and zero savings.
 */
data class ClientPortalSubmissionDraft(
    val requestId: Long,
    val displayName: String,
    val originalFileName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val portalPrivateUri: String,
    val checksumSha256: String,
    val originalMimeType: String = mimeType,
    val originalSizeBytes: Long = sizeBytes,
    val originalPrivateUri: String = portalPrivateUri,
    val originalChecksumSha256: String = checksumSha256,
    val optimizationMode: String = "ORIGINAL_ONLY",
    val optimizationSavingsBytes: Long = 0L,
    val userConfirmedOwnership: Boolean,
    val userConfirmedNoMalware: Boolean,
)
