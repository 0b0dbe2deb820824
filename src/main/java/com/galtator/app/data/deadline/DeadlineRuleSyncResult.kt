/*
 * Sync outcome: Success carries the synced catalog, and both other cases carry a fallback catalog
 * plus a reason.
 */
package com.galtator.app.data.deadline

import com.galtator.app.domain.reminder.DeadlineRuleCatalog

sealed class DeadlineRuleSyncResult {
    data class Success(val catalog: DeadlineRuleCatalog) : DeadlineRuleSyncResult()
    data class Unavailable(
        val fallback: DeadlineRuleCatalog,
        val reason: String,
    ) : DeadlineRuleSyncResult()
    /**
     * Has the same fields as Unavailable; only the subtype tells them apart.
     */
    data class Failed(
        val fallback: DeadlineRuleCatalog,
        val reason: String,
    ) : DeadlineRuleSyncResult()
}
