/*
 * Preview result pairing current and incoming catalog and holiday versions with changed rules and
 * an affected-reminder count; all versions here are non-null.
 */
package com.galtator.app.data.deadline

data class DeadlineRuleReviewPreviewResponse(
    val reviewId: String,
    val currentCatalogVersion: String,
    val incomingCatalogVersion: String,
    val currentHolidayVersion: String,
    val incomingHolidayVersion: String,
    val summary: String,
    val requiresManualReview: Boolean,
    val changedRules: List<DeadlineRuleChangeDto>,
    val affectedReminderCount: Int,
    val disclaimer: String,
)
