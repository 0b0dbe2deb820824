/*
 * Lists the states a queued backend sync operation can hold.
 */
package com.galtator.app.domain.backend

enum class BackendSyncStatus {
    PENDING,
    IN_FLIGHT,
    RETRY_WAIT,
    SUCCEEDED,
    CONFLICT,
    FAILED_PERMANENT,
    CANCELLED
}
