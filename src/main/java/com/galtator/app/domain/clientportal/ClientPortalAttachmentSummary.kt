/*
 * Summarizes one attachment share by share, attachment and case ids; size and expiry may be null.
 */
package com.galtator.app.domain.clientportal

data class ClientPortalAttachmentSummary(
    val shareId: Long,
    val attachmentId: Long,
    val caseId: Long,
    val displayName: String,
    val attachmentType: String,
    val mimeType: String,
    val sizeBytes: Long?,
    val sharedAtEpochMillis: Long,
    val expiresAtEpochMillis: Long?,
)
