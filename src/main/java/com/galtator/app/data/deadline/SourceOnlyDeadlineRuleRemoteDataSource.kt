/*
 * Acts as a remote source that never contacts a server. Every fetch ignores the request and
 * returns Unavailable with the local fallback catalog and a fixed Persian reason.
 */
package com.galtator.app.data.deadline

import com.galtator.app.domain.reminder.LocalDeadlineRuleFallback

class SourceOnlyDeadlineRuleRemoteDataSource : DeadlineRuleRemoteDataSource {
    override suspend fun fetchCurrentCatalog(request: DeadlineRulesSyncRequest): DeadlineRuleSyncResult =
        DeadlineRuleSyncResult.Unavailable(
            fallback = LocalDeadlineRuleFallback.catalog,
            reason = "به‌روزرسانی آنلاین قواعد در دسترس نیست؛ قواعد معتبر ذخیره‌شده روی دستگاه استفاده می‌شوند."
        )
}
