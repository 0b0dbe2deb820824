/*
 * Binds operations that have no workspace yet to the workspace of the current backend session,
 * then backfills central consent evidence for clients. Binding runs first and is not wrapped, so
 * its exceptions reach the caller and the backfill is skipped.
 */
package com.galtator.app.navigation

import com.galtator.app.data.backend.BackendSyncRepository
import com.galtator.app.data.clientportal.ClientConsentRepository
import com.galtator.app.domain.backend.BackendOtpAuthentication

internal class BindAndBackfillAction(
    private val backendSyncRepository: BackendSyncRepository,
    private val authentication: BackendOtpAuthentication,
    private val clientConsentRepository: ClientConsentRepository,
) {
    suspend operator fun invoke() {
        backendSyncRepository.bindUnboundOperations(authentication.session.workspaceId)
        // Evidence backfill failures are ignored
        runCatching {
            // Runs only after binding returns normally, and any exception it throws is swallowed
            // here, so a caller cannot tell whether the backfill completed.
            clientConsentRepository.backfillAllCentralEvidence()
        }
    }
}
