/*
 * Tags held in the flags set of a CaseTimelineEvent; one event may carry several of them or none.
 */
package com.galtator.app.domain.timeline

enum class CaseTimelineFilter {
    UPCOMING_DEADLINE,
    DOCUMENT_NEEDS_REVIEW,
    FAILED_SMS,
    CONFIDENTIAL_CASE,
    UNREVIEWED_AI,
    HIGH_RISK
}
