/*
 * Holds the ready-to-show text and review flag for a deadline sync banner, plus the raw sync
 * status.
 */
package com.galtator.app.ui.model

import com.galtator.app.data.deadline.DeadlineRuleSyncStatus

data class DeadlineSyncBannerUi(
    val title: String,
    val message: String,
    val catalogVersionTitle: String,
    val holidayVersionTitle: String,
    val sourceTitle: String,
    val showReviewAction: Boolean,
    val pendingSummary: String,
    val status: DeadlineRuleSyncStatus,
)
