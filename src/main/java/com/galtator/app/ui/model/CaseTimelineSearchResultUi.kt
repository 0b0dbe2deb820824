/*
 * Carries one search hit ready for display: type label, title, subtitle, optional case and
 * reminder ids, and risk level.
 */
package com.galtator.app.ui.model

import com.galtator.app.domain.timeline.CaseTimelineRiskLevel

data class CaseTimelineSearchResultUi(
    val stableId: String,
    val typeTitle: String,
    val title: String,
    val subtitle: String,
    val caseId: Long?,
    val reminderId: Long?,
    val riskLevel: CaseTimelineRiskLevel,
)
