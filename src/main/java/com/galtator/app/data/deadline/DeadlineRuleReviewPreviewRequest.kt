/*
 * Request for a deadline-rule review preview; only workspaceId and currentCatalogVersion have no
 * defaults.
 */
package com.galtator.app.data.deadline

data class DeadlineRuleReviewPreviewRequest(
    val workspaceId: String,
    val currentCatalogVersion: String,
    val incomingCatalogVersion: String? = null,
    val currentHolidayVersion: String? = null,
    val includeAffectedReminderPreview: Boolean = true,
)
