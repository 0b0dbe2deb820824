/*
 * Lists the kinds of record a search result can point to.
 */
package com.galtator.app.domain.timeline

enum class CaseTimelineSearchResultType {
    CASE,
    CLIENT,
    ATTACHMENT,
    REMINDER,
    TIMELINE_EVENT
}
