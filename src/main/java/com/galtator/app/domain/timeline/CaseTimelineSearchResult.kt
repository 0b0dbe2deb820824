/*
 * An immutable search-index entry that pairs display text (title, subtitle) with a separate
 * searchableText string.
 */
package com.galtator.app.domain.timeline

/**
 * Each id defaults to null, occurredAtEpochMillis to 0 and riskLevel to INFO, so callers pass only
 * the fields that apply.
 */
data class CaseTimelineSearchResult(
    val stableId: String,
    val type: CaseTimelineSearchResultType,
    val title: String,
    val subtitle: String,
    val caseId: Long? = null,
    val clientId: Long? = null,
    val reminderId: Long? = null,
    val attachmentId: Long? = null,
    val occurredAtEpochMillis: Long = 0L,
    val riskLevel: CaseTimelineRiskLevel = CaseTimelineRiskLevel.INFO,
    val searchableText: String
)
