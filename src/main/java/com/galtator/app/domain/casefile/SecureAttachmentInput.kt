/*
 * Holds one attachment's file details, checksum, case confidentiality level, remote-upload request
 * and the user's two confirmations as one immutable value, and sizeBytes may be null.
 */
package com.galtator.app.domain.casefile

data class SecureAttachmentInput(
    val displayName: String,
    val originalFileName: String,
    val mimeType: String,
    val sizeBytes: Long?,
    val attachmentType: String,
    val localUri: String,
    val checksumSha256: String,
    val caseConfidentialityLevel: Int,
    val requestedRemoteUpload: Boolean,
    val userConfirmedOwnership: Boolean,
    val userConfirmedNoMalware: Boolean
)
