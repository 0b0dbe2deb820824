/*
 * Bundles one case's identifying details and confidentiality level with its list of timeline
 * events.
 */
package com.galtator.app.domain.timeline

data class CaseTimelineCaseSnapshot(
    val caseId: Long,
    val caseTitle: String,
    val clientName: String,
    val archiveNumber: String,
    val confidentialityLevel: Int,
    val events: List<CaseTimelineEvent>
)
