package com.galtator.app.domain.clientportal

/**
 * A file upload submitted by the external client. Its [status] tracks the review state:
 * "AVAILABLE" while awaiting review, then "APPROVED", "REJECTED" or "FETCHED".
 */
data class ClientPortalInviteUpload(
    val uploadId: String,
    val displayName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val checksumSha256: String,
    val status: String,
    val uploadedAtEpochMillis: Long?,
    val reviewNote: String? = null,
    val reviewedAtEpochMillis: Long? = null
) {
    /** An upload that is still waiting for an attorney approve/reject decision. */
    val awaitingReview: Boolean get() = status == "AVAILABLE"

    /** An attorney approved the item. */
    val attorneyApproved: Boolean get() = status == "APPROVED"

    /** An attorney rejected the item. */
    val attorneyRejected: Boolean get() = status == "REJECTED"

    /** The file has already been fetched. */
    val alreadyFetched: Boolean get() = status == "FETCHED"
}
