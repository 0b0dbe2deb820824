/*
 * Holds an app subscription's status, plan and optional start and end times; Unknown is the
 * default value, with status NONE and no plan or dates.
 */
package com.galtator.app.domain.billing

data class AppSubscription(
    val status: AppSubscriptionStatus,
    val planId: String?,
    val startsAtEpochMillis: Long?,
    val endsAtEpochMillis: Long?,
    val claimedOrderCount: Int = 0,
) {
    companion object {
        val Unknown = AppSubscription(
            status = AppSubscriptionStatus.NONE,
            planId = null,
            startsAtEpochMillis = null,
            endsAtEpochMillis = null,
            claimedOrderCount = 0,
        )
    }
}
