/*
 * Holds one case timeline event already formatted for display.
 */
package com.galtator.app.ui.model

import com.galtator.app.domain.timeline.CaseTimelineFilter
import com.galtator.app.domain.timeline.CaseTimelineRiskLevel

/**
 * Besides the display strings it keeps the typed risk level and filter flags, plus optional
 * reminder and attachment ids.
 */
data class CaseTimelineEventUi(
    val stableId: String,
    val caseId: Long,
    val title: String,
    val description: String,
    val sourceTitle: String,
    val actorTitle: String,
    val dateTimeTitle: String,
    val riskTitle: String,
    val riskLevel: CaseTimelineRiskLevel,
    val flags: Set<CaseTimelineFilter>,
    val reminderId: Long?,
    val attachmentId: Long?
)
