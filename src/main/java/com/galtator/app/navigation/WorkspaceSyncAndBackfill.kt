/*
 * Binds unbound backend operations to the session's workspace, then backfills central consent
 * evidence.
 */
package com.galtator.app.navigation

import com.galtator.app.data.backend.BackendSyncRepository
import com.galtator.app.data.clientportal.ClientConsentRepository
import com.galtator.app.domain.backend.BackendOtpAuthentication

class WorkspaceSyncAndBackfill(
    private val backendSyncRepository: BackendSyncRepository,
    private val authentication: BackendOtpAuthentication,
    private val clientConsentRepository: ClientConsentRepository,
) {
    suspend fun run() {
        // Not wrapped, so an exception here leaves run() and the backfill never starts.
        backendSyncRepository.bindUnboundOperations(authentication.session.workspaceId)
        // Any exception thrown by the backfill is caught and dropped, so run() still returns
        // normally.
        runCatching { clientConsentRepository.backfillAllCentralEvidence() }
    }
}
