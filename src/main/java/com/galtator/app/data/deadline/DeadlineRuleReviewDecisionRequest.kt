/*
 * Carries a reviewer's decision on one deadline rule review in a workspace, with an optional note.
 */
package com.galtator.app.data.deadline

data class DeadlineRuleReviewDecisionRequest(
    val workspaceId: String,
    val reviewId: String,
    val decision: String,
    val reviewerUserId: String,
    val reviewerTitle: String,
    val note: String? = null,
    val decidedAtEpochMillis: Long,
)
