/*
 * Suspending contract that fetches the current deadline rule catalog for a sync request.
 */
package com.galtator.app.data.deadline

public interface DeadlineRuleRemoteDataSource {
    public suspend fun fetchCurrentCatalog(request: DeadlineRulesSyncRequest): DeadlineRuleSyncResult
}
