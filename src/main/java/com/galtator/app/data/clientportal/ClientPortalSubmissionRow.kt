/*
 * Carries one portal submission as plain value data; the review note and approved attachment id
 * may be null.
 */
package com.galtator.app.data.clientportal

data class ClientPortalSubmissionRow(
    val id: Long,
    val requestId: Long,
    val caseId: Long,
    val displayName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val status: String,
    val attorneyReviewNote: String?,
    val approvedAttachmentId: Long?
)
