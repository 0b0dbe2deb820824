/*
 * Converts a deadline rule sync state into banner display data, copying its text fields across
 * unchanged.
 */
package com.galtator.app.ui.model

import com.galtator.app.data.deadline.DeadlineRuleSyncState
import com.galtator.app.data.deadline.DeadlineRuleSyncStatus

object DeadlineSyncUiMapper {
    /**
     * The review action shows for a pending review or for a LocalFallback or Unavailable status;
     * with no pending review, the summary is empty.
     */
    fun DeadlineRuleSyncState.toBannerUi(): DeadlineSyncBannerUi = DeadlineSyncBannerUi(
        title = status.title,
        message = message,
        catalogVersionTitle = activeCatalogVersion,
        holidayVersionTitle = activeHolidayCalendarVersion,
        sourceTitle = activeSourceTitle,
        showReviewAction = hasPendingReview || status == DeadlineRuleSyncStatus.LocalFallback || status == DeadlineRuleSyncStatus.Unavailable,
        pendingSummary = pendingReview?.summary.orEmpty(),
        status = status,
    )
}
