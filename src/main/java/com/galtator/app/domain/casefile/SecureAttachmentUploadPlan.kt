/*
 * Carries the verdict of an attachment security check: the statuses, risk, review text, storage
 * hint and the issues found.
 */
package com.galtator.app.domain.casefile

data class SecureAttachmentUploadPlan(
    val accepted: Boolean,
    val uploadStatus: AttachmentUploadStatus,
    val reviewStatus: AttachmentReviewStatus,
    val virusScanStatus: AttachmentVirusScanStatus,
    val risk: AttachmentSecurityRisk,
    val requiresReview: Boolean,
    val reviewReason: String,
    val storageHint: String,
    val issues: List<AttachmentSecurityIssue>
) {
    /**
     * True only for an accepted plan that is waiting for upload. buildPlan sets WAITING_FOR_UPLOAD
     * only when nothing blocked.
     */
    val canQueueUpload: Boolean
        get() = accepted && uploadStatus == AttachmentUploadStatus.WAITING_FOR_UPLOAD
}
