/*
 * Lists the kinds of entry a case timeline can record, as held in CaseTimelineEvent.eventType.
 */
package com.galtator.app.domain.timeline

enum class CaseTimelineEventType {
    CASE_ACTIVITY,
    LEGAL_REMINDER,
    SMS_DELIVERY,
    EXTRACTION_APPLY_AUDIT,
    PERMISSION_AUDIT,
    CLIENT_PORTAL_AUDIT,
    AI_REVIEW_REQUIRED
}
