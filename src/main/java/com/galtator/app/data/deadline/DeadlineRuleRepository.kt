/*
 * Holds the active deadline rule catalog, starting from the local fallback, and lets remote
 * updates in only through an explicit review step. previewSync asks the remote source for its
 * current catalog and compares it with the active one. When they differ, it keeps the incoming
 * catalog and its review as pending, and catalogState stays unchanged. applyPendingReview then
 * makes the pending catalog active and publishes it, while rejectPendingReview discards it; both
 * act on what an earlier preview left pending. sync wraps previewSync for callers that expect a
 * plain sync result and does not apply anything itself, while syncState reports each step to
 * observers.
 */
package com.galtator.app.data.deadline

import com.galtator.app.domain.reminder.DeadlineCatalogUpdateReview
import com.galtator.app.domain.reminder.DeadlineRuleCatalog
import com.galtator.app.domain.reminder.DeadlineRuleUpdateReviewEngine
import com.galtator.app.domain.reminder.LocalDeadlineRuleFallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DeadlineRuleRepository(
    private val remoteDataSource: DeadlineRuleRemoteDataSource = SourceOnlyDeadlineRuleRemoteDataSource(),
) {
    /**
     * The active catalog; it changes only in applyPendingReview, and each change is mirrored to
     * _catalogState.
     */
    private var cachedCatalog: DeadlineRuleCatalog = LocalDeadlineRuleFallback.catalog
    /**
     * Set only by previewSync when its review finds changes. It is cleared by a later preview that
     * finds no changes, or by apply or reject.
     */
    private var pendingCatalog: DeadlineRuleCatalog? = null
    private var pendingReview: DeadlineCatalogUpdateReview? = null

    private val _catalogState = MutableStateFlow(cachedCatalog)
    val catalogState: StateFlow<DeadlineRuleCatalog> = _catalogState.asStateFlow()

    private val _syncState = MutableStateFlow(DeadlineRuleSyncState.fromCatalog(cachedCatalog))
    val syncState: StateFlow<DeadlineRuleSyncState> = _syncState.asStateFlow()

    fun currentCatalog(): DeadlineRuleCatalog = cachedCatalog

    /**
     * فقط بررسی Backend را انجام می‌دهد و هیچ نسخه جدیدی مستقیماً مصرف نمی‌شود.
     */
    suspend fun previewSync(workspaceId: String): DeadlineRuleUpdatePreviewResult {
        // Only the status, check time and message are replaced, so observers still see the active
        // versions while the fetch runs.
        val checkingAt = System.currentTimeMillis()
        _syncState.value = _syncState.value.copy(
            status = DeadlineRuleSyncStatus.Syncing,
            lastCheckedAtEpochMillis = checkingAt,
            message = "در حال بررسی نسخه قواعد و تقویم از Backend...",
        )

        // The request carries the active catalog and holiday versions, so the remote side knows
        // what is currently in use.
        return when (
            val result = remoteDataSource.fetchCurrentCatalog(
                DeadlineRulesSyncRequest(
                    workspaceId = workspaceId,
                    currentCatalogVersion = cachedCatalog.catalogVersion,
                    currentHolidayVersion = cachedCatalog.holidaySnapshot.version,
                ),
            )
        ) {
            is DeadlineRuleSyncResult.Success -> {
                // The comparison always uses the active catalog, never an earlier pending one, so
                // a newer preview overwrites the pending catalog and review.
                val review = DeadlineRuleUpdateReviewEngine.compare(
                    current = cachedCatalog,
                    incoming = result.catalog,
                )
                if (review.hasChanges) {
                    pendingCatalog = result.catalog
                    pendingReview = review
                    // Built directly instead of through fromCatalog so the review can be attached.
                    // The active fields still describe cachedCatalog, because nothing has been
                    // applied yet.
                    _syncState.value = DeadlineRuleSyncState(
                        status = DeadlineRuleSyncStatus.PendingReview,
                        activeCatalogVersion = cachedCatalog.catalogVersion,
                        activeHolidayCalendarVersion = cachedCatalog.holidaySnapshot.version,
                        activeSourceTitle = cachedCatalog.source.title,
                        lastCheckedAtEpochMillis = System.currentTimeMillis(),
                        message = review.summary,
                        pendingReview = review,
                    )
                    DeadlineRuleUpdatePreviewResult.ReviewRequired(
                        incomingCatalog = result.catalog,
                        review = review,
                    )
                } else {
                    // Drops any pending catalog from an earlier preview once the remote matches
                    // the active catalog.
                    pendingCatalog = null
                    pendingReview = null
                    _syncState.value = DeadlineRuleSyncState.fromCatalog(
                        catalog = cachedCatalog,
                        status = DeadlineRuleSyncStatus.Synced,
                        message = review.summary,
                    )
                    DeadlineRuleUpdatePreviewResult.NoChanges(
                        catalog = cachedCatalog,
                        review = review,
                    )
                }
            }
            is DeadlineRuleSyncResult.Unavailable -> {
                // The pending fields are left as they were, so an update found earlier can still
                // be applied after a failed or unavailable check.
                _syncState.value = DeadlineRuleSyncState.fromCatalog(
                    catalog = cachedCatalog,
                    status = DeadlineRuleSyncStatus.Unavailable,
                    message = result.reason,
                )
                // The fallback passed on here comes from the remote result, not from
                // cachedCatalog.
                DeadlineRuleUpdatePreviewResult.Unavailable(
                    fallback = result.fallback,
                    reason = result.reason,
                )
            }
            is DeadlineRuleSyncResult.Failed -> {
                _syncState.value = DeadlineRuleSyncState.fromCatalog(
                    catalog = cachedCatalog,
                    status = DeadlineRuleSyncStatus.Failed,
                    message = result.reason,
                )
                DeadlineRuleUpdatePreviewResult.Failed(
                    fallback = result.fallback,
                    reason = result.reason,
                )
            }
        }
    }

    suspend fun applyPendingReview(): DeadlineRuleApplyResult {
        // Without a pending catalog nothing changes, and the active catalog is returned as it is.
        val incoming = pendingCatalog ?: return DeadlineRuleApplyResult.NoPendingReview(
            activeCatalog = cachedCatalog,
        )
        // Read before the fields are cleared so the Applied result can still carry it.
        val review = pendingReview
        cachedCatalog = incoming
        pendingCatalog = null
        pendingReview = null
        // Published after the fields are updated, so currentCatalog and catalogState agree by the
        // time collectors react.
        _catalogState.value = cachedCatalog
        // The apply time is stamped on top of the state built from the newly active catalog.
        _syncState.value = DeadlineRuleSyncState.fromCatalog(
            catalog = cachedCatalog,
            status = DeadlineRuleSyncStatus.Synced,
            message = "نسخه جدید قواعد و تقویم پس از بازبینی اعمال شد.",
        ).copy(lastAppliedAtEpochMillis = System.currentTimeMillis())
        return DeadlineRuleApplyResult.Applied(
            catalog = cachedCatalog,
            review = review,
        )
    }

    /**
     * Keeps the active catalog and marks the state LocalFallback; calling it with nothing pending
     * resets the state in the same way.
     */
    suspend fun rejectPendingReview(reason: String = "کاربر اعمال نسخه جدید را به بازبینی بعدی موکول کرد."): DeadlineRuleApplyResult {
        pendingCatalog = null
        pendingReview = null
        _syncState.value = DeadlineRuleSyncState.fromCatalog(
            catalog = cachedCatalog,
            status = DeadlineRuleSyncStatus.LocalFallback,
            message = reason,
        )
        return DeadlineRuleApplyResult.Rejected(
            activeCatalog = cachedCatalog,
            reason = reason,
        )
    }

    suspend fun sync(workspaceId: String): DeadlineRuleSyncResult {
        return when (val preview = previewSync(workspaceId)) {
            is DeadlineRuleUpdatePreviewResult.NoChanges -> {
                DeadlineRuleSyncResult.Success(preview.catalog)
            }
            is DeadlineRuleUpdatePreviewResult.ReviewRequired -> {
                // An update that needs review is reported as Failed, with the active catalog as
                // fallback. It stays pending and can still be applied later.
                DeadlineRuleSyncResult.Failed(
                    fallback = cachedCatalog,
                    reason = "نسخه جدید قواعد نیازمند Review است و به‌صورت خودکار اعمال نشد.",
                )
            }
            is DeadlineRuleUpdatePreviewResult.Unavailable -> {
                DeadlineRuleSyncResult.Unavailable(
                    fallback = preview.fallback,
                    reason = preview.reason,
                )
            }
            is DeadlineRuleUpdatePreviewResult.Failed -> {
                DeadlineRuleSyncResult.Failed(
                    fallback = preview.fallback,
                    reason = preview.reason,
                )
            }
        }
    }
}
