/*
 * Lists the stages of document extraction, from not requested or blocked, through processing and
 * attorney decisions, to manual entry or failure.
 */
package com.galtator.app.domain.casefile

enum class DocumentExtractionStatus {
    NOT_REQUESTED,
    BLOCKED,
    REQUESTED,
    PROCESSING,
    READY_FOR_ATTORNEY_REVIEW,
    APPROVED_BY_ATTORNEY,
    REJECTED_BY_ATTORNEY,
    NEEDS_MANUAL_ENTRY,
    FAILED,
}
