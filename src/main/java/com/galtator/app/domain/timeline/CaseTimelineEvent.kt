/*
 * Describes one case timeline entry; its nullable ids can link it to a client, reminder,
 * attachment or extraction job.
 */
package com.galtator.app.domain.timeline

/**
 * Only stableId, caseId, eventType, title, sourceTitle and occurredAtEpochMillis must be given;
 * every other property has a default.
 */
data class CaseTimelineEvent(
    val stableId: String,
    val caseId: Long,
    val clientId: Long? = null,
    val reminderId: Long? = null,
    val attachmentId: Long? = null,
    val extractionJobId: Long? = null,
    val eventType: CaseTimelineEventType,
    val title: String,
    val description: String = "",
    val sourceTitle: String,
    val actorTitle: String = "سیستم GaltaTor",
    val occurredAtEpochMillis: Long,
    val riskLevel: CaseTimelineRiskLevel = CaseTimelineRiskLevel.INFO,
    val flags: Set<CaseTimelineFilter> = emptySet(),
    val searchableText: String = ""
)
