/*
 * Contract that runs one sync operation entity and returns a BackendResult wrapping the raw
 * payload.
 */
package com.galtator.app.data.backend

import com.galtator.app.domain.backend.BackendResult

interface BackendOperationExecutor {
    suspend fun execute(operation: BackendSyncOperationEntity): BackendResult<BackendRawPayload>
}
