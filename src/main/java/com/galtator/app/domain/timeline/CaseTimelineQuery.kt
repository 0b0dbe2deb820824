/*
 * Holds the filterEvents criteria; each default value imposes no restriction.
 */
package com.galtator.app.domain.timeline

data class CaseTimelineQuery(
    val text: String = "",
    val filters: Set<CaseTimelineFilter> = emptySet(),
    val caseId: Long? = null
)
