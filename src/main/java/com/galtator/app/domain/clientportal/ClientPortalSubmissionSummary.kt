/*
 * Gives a read-only view of one submission, linking its request and case, with status, reviewer
 * note and a nullable approved attachment id.
 */
package com.galtator.app.domain.clientportal

data class ClientPortalSubmissionSummary(
    val id: Long,
    val requestId: Long,
    val caseId: Long,
    val displayName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val status: ClientPortalSubmissionStatus,
    val attorneyReviewNote: String,
    val approvedAttachmentId: Long?,
)
