/*
 * Keeps the app's subscription state in a StateFlow that starts from a JSON snapshot in private
 * SharedPreferences. refresh fetches the entitlement from the backend under a mutex. On success it
 * writes the snapshot back and reconciles expiry notifications; on failure it keeps the previous
 * subscription and records only the Farsi error. acknowledgeClaimedOrders and clear change the
 * state directly, and clear also removes the snapshot and cancels scheduled notifications.
 */
package com.galtator.app.data.billing

import android.content.Context
import android.content.SharedPreferences

import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.billing.AppSubscription
import com.galtator.app.domain.billing.AppSubscriptionPolicy
import com.galtator.app.domain.billing.AppSubscriptionStatus
import com.galtator.app.notifications.SubscriptionExpiryNotificationScheduler

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.json.JSONObject

class SubscriptionRepository(
    context: Context,
    private val api: GaltaTorBackendApi,
    private val now: () -> Long = System::currentTimeMillis,
) {
    private val appContext = context.applicationContext
    private val preferences: SharedPreferences =
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val expiryScheduler = SubscriptionExpiryNotificationScheduler(appContext)
    /**
     * Makes overlapping refresh calls run one after another instead of interleaving their syncing
     * and result writes.
     */
    private val refreshMutex = Mutex()
    /**
     * Property initialisers run in order, so preferences must be declared above this line because
     * readPersistedState reads it during construction.
     */
    private val _state = MutableStateFlow(readPersistedState())
    val state: StateFlow<SubscriptionState> = _state.asStateFlow()

    /**
     * Returns the state it has just published, so SubscriptionCreateAccess can test the fresh
     * result without reading the flow again.
     */
    suspend fun refresh(): SubscriptionState {
        refreshMutex.withLock {
            // The previous error is cleared up front, so observers never see a stale error
            // together with syncing.
            _state.value = _state.value.copy(syncing = true, errorFa = null)
            val next = when (val result = api.fetchSubscriptionEntitlement()) {
                is BackendResult.Success -> {
                    // Fields the fetch does not supply are copied from the current state.
                    // hasEverHadPaidSubscription is an OR of the old value and the new plan, so a
                    // success never turns it off.
                    val successState = _state.value.copy(
                        subscription = result.value,
                        syncing = false,
                        everSynced = true,
                        lastSyncedAtEpochMillis = now(),
                        errorFa = null,
                        justClaimedOrderCount = result.value.claimedOrderCount,
                        hasEverHadPaidSubscription = _state.value.hasEverHadPaidSubscription ||
                            AppSubscriptionPolicy.isPaidPlan(result.value.planId),
                    )
                    // Only successful results are persisted; a failure leaves the stored snapshot
                    // as it was.
                    persist(successState)
                    expiryScheduler.reconcile(successState.subscription, now())
                    successState
                }
                is BackendResult.Failure -> _state.value.copy(
                    syncing = false,
                    errorFa = result.error.messageFa,
                )
            }
            _state.value = next
            return next
        }
    }

    /**
     * Resets the count of just-claimed orders to zero and persists the change.
     */
    fun acknowledgeClaimedOrders() {
        // Returns early when nothing is pending, so no needless preferences write happens.
        if (_state.value.justClaimedOrderCount == 0) return
        _state.value = _state.value.copy(justClaimedOrderCount = 0)
        persist(_state.value)
    }

    /**
     * Observers then see the default SubscriptionState, the same one readPersistedState returns
     * when no snapshot is stored.
     */
    fun clear() {
        preferences.edit().remove(KEY_SNAPSHOT).apply()
        expiryScheduler.cancelAll()
        _state.value = SubscriptionState()
    }

    private fun persist(state: SubscriptionState) {
        // Nullable fields are written as JSONObject.NULL so each key is present; the optNullable
        // helpers read that back as null.
        val json = JSONObject()
            .put("status", state.subscription.status.name)
            .put("planId", state.subscription.planId ?: JSONObject.NULL)
            .put("startsAtEpochMillis", state.subscription.startsAtEpochMillis ?: JSONObject.NULL)
            .put("endsAtEpochMillis", state.subscription.endsAtEpochMillis ?: JSONObject.NULL)
            .put("lastSyncedAtEpochMillis", state.lastSyncedAtEpochMillis ?: JSONObject.NULL)
            .put("justClaimedOrderCount", state.justClaimedOrderCount)
            .put("hasEverHadPaidSubscription", state.hasEverHadPaidSubscription)
        // syncing and errorFa are never written, so they reset to their defaults on
        // the next load.
        preferences.edit().putString(KEY_SNAPSHOT, json.toString()).apply()
    }

    /**
     * A snapshot that fails to parse, such as an unknown status name that makes valueOf throw,
     * yields the default state instead of failing construction. everSynced is restored as true
     * because snapshots are written from successfully refreshed states.
     */
    private fun readPersistedState(): SubscriptionState {
        val raw = preferences.getString(KEY_SNAPSHOT, null) ?: return SubscriptionState()
        return runCatching {
            val json = JSONObject(raw)
            val subscription = AppSubscription(
                status = AppSubscriptionStatus.valueOf(json.getString("status")),
                planId = json.optNullableString("planId"),
                startsAtEpochMillis = json.optNullableLong("startsAtEpochMillis"),
                endsAtEpochMillis = json.optNullableLong("endsAtEpochMillis"),
            )
            SubscriptionState(
                subscription = subscription,
                everSynced = true,
                lastSyncedAtEpochMillis = json.optNullableLong("lastSyncedAtEpochMillis"),
                justClaimedOrderCount = json.optInt("justClaimedOrderCount", 0),
                // Snapshots without this field fall back to whether the stored
                // plan is a paid one.
                hasEverHadPaidSubscription = json.optBoolean(
                    "hasEverHadPaidSubscription",
                    AppSubscriptionPolicy.isPaidPlan(subscription.planId),
                ),
            )
        }.getOrDefault(SubscriptionState())
    }

    /**
     * Renaming either constant would leave earlier snapshots unread, and the repository would
     * start from the default state.
     */
    private companion object {
        const val PREFS_NAME = "galtator_subscription"
        const val KEY_SNAPSHOT = "subscription_snapshot"
    }
}
