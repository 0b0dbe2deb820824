/*
 * Holds what a deadline-rule sync view needs: the current status, the active catalog and
 * holiday-calendar versions, the source title, check and apply times, a message and any pending
 * update review. fromCatalog builds a state from a catalog (the local fallback by default) and
 * derives the status and message when the caller omits them.
 */
package com.galtator.app.data.deadline

import com.galtator.app.domain.reminder.DeadlineCatalogUpdateReview
import com.galtator.app.domain.reminder.DeadlineRuleCatalog
import com.galtator.app.domain.reminder.DeadlineRuleSourceKind
import com.galtator.app.domain.reminder.LocalDeadlineRuleFallback

data class DeadlineRuleSyncState(
    val status: DeadlineRuleSyncStatus,
    val activeCatalogVersion: String,
    val activeHolidayCalendarVersion: String,
    val activeSourceTitle: String,
    val lastCheckedAtEpochMillis: Long? = null,
    val lastAppliedAtEpochMillis: Long? = null,
    val message: String = "",
    val pendingReview: DeadlineCatalogUpdateReview? = null,
) {
    val statusTitle: String get() = status.title
    /**
     * False when there is no review or when the review reports no changes.
     */
    val hasPendingReview: Boolean get() = pendingReview?.hasChanges == true

    companion object {
        /**
         * Both timestamps take the catalog's fetch time, so a newly built state shows it as
         * checked and applied at the same moment.
         */
        fun fromCatalog(
            catalog: DeadlineRuleCatalog = LocalDeadlineRuleFallback.catalog,
            status: DeadlineRuleSyncStatus = when {
                catalog.source == DeadlineRuleSourceKind.LocalFallback -> DeadlineRuleSyncStatus.LocalFallback
                else -> DeadlineRuleSyncStatus.Synced
            },
            message: String = "",
        ): DeadlineRuleSyncState = DeadlineRuleSyncState(
            status = status,
            activeCatalogVersion = catalog.catalogVersion,
            activeHolidayCalendarVersion = catalog.holidaySnapshot.version,
            activeSourceTitle = catalog.source.title,
            lastCheckedAtEpochMillis = catalog.fetchedAtEpochMillis,
            lastAppliedAtEpochMillis = catalog.fetchedAtEpochMillis,
            message = message.ifBlank {
                // A blank message is replaced by one of two defaults; every status other than
                // LocalFallback, including Failed, gets the second.
                if (status == DeadlineRuleSyncStatus.LocalFallback) {
                    "فعلاً از fallback داخلی کلاینت استفاده می‌شود؛ نسخه رسمی Backend هنوز اعمال نشده است."
                } else {
                    "قواعد موعد و تقویم تعطیلات با نسخه فعال هماهنگ هستند."
                }
            },
        )
    }
}
