/*
 * Screen state for deadline-rule sync: the active catalog and holiday versions, a status message,
 * and any pending changes for review.
 */
package com.galtator.app.ui.model

data class DeadlineRuleReviewUi(
    val statusTitle: String,
    val activeCatalogVersion: String,
    val activeHolidayVersion: String,
    val message: String,
    val pendingSummary: String,
    val decisionHint: String,
    val changedRules: List<DeadlineRuleChangeUi>,
    val hasPendingReview: Boolean
)
