/*
 * Records one reviewer decision on an attachment, timestamped at construction unless a time is
 * given.
 */
package com.galtator.app.domain.casefile

data class AttachmentReviewDecision(
    val attachmentId: Long,
    val status: AttachmentReviewStatus,
    val reviewerTitle: String,
    val note: String,
    val decidedAtEpochMillis: Long = System.currentTimeMillis()
)
