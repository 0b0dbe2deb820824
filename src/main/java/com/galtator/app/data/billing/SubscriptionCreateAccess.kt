package com.galtator.app.data.billing

import com.galtator.app.domain.billing.AppSubscriptionPolicy

/**
 * Decides whether the current subscription permits creating *new* content.
 *
 * The cached subscription state is checked first: if it already allows
 * creation, nothing touches the network. Otherwise a refresh is attempted
 * before denying with [SubscriptionCreateBlockedException].
 */
class SubscriptionCreateAccess(
    private val repository: SubscriptionRepository,
    private val now: () -> Long = System::currentTimeMillis,
) {
    suspend fun requireCanCreate() {
        val current = repository.state.value
        // A cached state that already allows creation returns here without a network call.
        if (AppSubscriptionPolicy.canCreateNewContent(current.subscription, current.everSynced, now())) {
            return
        }

        // On a failed refresh the subscription and everSynced are unchanged, so the second check
        // usually repeats the cached verdict.
        val refreshed = repository.refresh()
        if (!AppSubscriptionPolicy.canCreateNewContent(refreshed.subscription, refreshed.everSynced, now())) {
            throw SubscriptionCreateBlockedException()
        }
    }
}
