/*
 * The conflict strategies that a BackendConflictDecision can carry for a backend operation.
 */
package com.galtator.app.domain.backend

enum class BackendConflictStrategy {
    SERVER_AUTHORITATIVE,
    LOCAL_AUTHORITATIVE_WITH_ETAG,
    MERGE_REMOTE_METADATA,
    ATTORNEY_MANUAL_REVIEW,
    REVIEW_BEFORE_APPLY,
}
