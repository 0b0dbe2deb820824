package com.galtator.app.data.billing

import com.galtator.app.domain.billing.AppSubscription

/**
 * Defaults describe the state before any sync: subscription unknown, never synced, no error and no
 * claimed orders.
 */
data class SubscriptionState(
    val subscription: AppSubscription = AppSubscription.Unknown,
    val syncing: Boolean = false,
    val everSynced: Boolean = false,
    val lastSyncedAtEpochMillis: Long? = null,
    val errorFa: String? = null,
    /** Number of paid orders just applied to the account; 0 when none. */
    val justClaimedOrderCount: Int = 0,
    val hasEverHadPaidSubscription: Boolean = false
)
