/*
 * Fetches the deadline rule catalog from the backend, using the current session's workspace id
 * when there is one. Every failure still returns the local fallback catalog together with the
 * error's messageFa. Whether the error is retryable decides whether the result is Unavailable or
 * Failed.
 */
package com.galtator.app.data.backend

import com.galtator.app.data.deadline.DeadlineRuleRemoteDataSource
import com.galtator.app.data.deadline.DeadlineRuleSyncResult
import com.galtator.app.data.deadline.DeadlineRulesSyncRequest
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.reminder.LocalDeadlineRuleFallback

class BackendDeadlineRuleRemoteDataSource(private val api: GaltaTorBackendApi) : DeadlineRuleRemoteDataSource {
    override suspend fun fetchCurrentCatalog(request: DeadlineRulesSyncRequest): DeadlineRuleSyncResult =
        when (val result = api.fetchDeadlineCatalog(request.copy(workspaceId = api.remoteWorkspaceId(request.workspaceId)))) {
            is BackendResult.Success -> DeadlineRuleSyncResult.Success(result.value.toDomain())
            is BackendResult.Failure -> if (result.error.retryable) {
                // A retryable error is reported as Unavailable, which still gives callers a usable
                // rule set.
                DeadlineRuleSyncResult.Unavailable(LocalDeadlineRuleFallback.catalog, result.error.messageFa)
            } else {
                // A non-retryable error becomes Failed, with the same local catalog.
                DeadlineRuleSyncResult.Failed(LocalDeadlineRuleFallback.catalog, result.error.messageFa)
            }
        }
}
