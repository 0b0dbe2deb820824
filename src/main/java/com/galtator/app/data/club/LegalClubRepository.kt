/*
 * Keeps the club's loyalty-points ledger in SharedPreferences and exposes it as a StateFlow. The
 * state is loaded once at construction; each mutator reads the current value, builds a changed
 * copy and passes it to persist, which writes every field and then publishes the copy.
 * LegalClubSubscriptionPolicy.canEarnOrRedeem gates earning and redeeming against the active
 * subscription period, and expiry zeroes unspent points once that period has ended. Transactions
 * are kept newest-first, and id sets stop an achievement or reward from being counted twice.
 */
package com.galtator.app.data.club

import android.content.Context
import com.galtator.app.domain.club.LegalClubProgram
import com.galtator.app.domain.club.LegalClubReward
import com.galtator.app.domain.club.LegalClubRewardAvailability
import com.galtator.app.domain.club.LegalClubSnapshot
import com.galtator.app.domain.club.LegalClubSubscriptionPeriod
import com.galtator.app.domain.club.LegalClubSubscriptionPolicy
import com.galtator.app.domain.club.LegalClubSubscriptionTerm
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject

class LegalClubRepository(
    context: Context,
    private val now: () -> Long = System::currentTimeMillis,
) {
    /**
     * Must stay above _state: property initializers run in declaration order, and readState in the
     * next initializer reads from preferences.
     */
    private val preferences = context.applicationContext
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val _state = MutableStateFlow(readState())
    val state: StateFlow<LegalClubState> = _state.asStateFlow()

    /**
     * Points are earned and spent within a paid period: once the active period has ended, the
     * unspent points lapse, recorded as expired with an EXPIRED transaction. A renewal that
     * arrives before the end replaces the period and keeps them.
     */
    @Synchronized
    fun refreshSubscriptionValidity() {
        val current = _state.value
        val period = current.activeSubscriptionPeriod ?: return
        // Nothing happens while the period is still running or when no points are left; the second
        // check also stops a repeated call from logging a second EXPIRED entry right after an
        // expiry.
        if (now() < period.endsAtEpochMillis || current.availablePoints <= 0) return
        // Example: 300 available and 50 already expired become 0 available and 350 expired, with a
        // -300 entry stamped now and tagged with the period's end. The period itself stays set.
        persist(
            current.copy(
                availablePoints = 0,
                expiredPoints = current.expiredPoints + current.availablePoints,
                transactions = listOf(
                    LegalClubTransaction(
                        "expiry-${period.id}",
                        "پایان دوره اشتراک",
                        -current.availablePoints,
                        now(),
                        LegalClubTransactionType.EXPIRED,
                        subscriptionPeriodId = period.id,
                        expiresAtEpochMillis = period.endsAtEpochMillis,
                    )
                ) + current.transactions,
            )
        )
    }

    @Synchronized
    fun activateSubscriptionPeriod(period: LegalClubSubscriptionPeriod) {
        // Throws IllegalArgumentException for a term outside supportedTerms; only the period is
        // replaced, so balances and history carry over.
        require(period.term in LegalClubSubscriptionPolicy.supportedTerms)
        persist(_state.value.copy(activeSubscriptionPeriod = period))
    }

    @Synchronized
    fun syncAchievements(snapshot: LegalClubSnapshot) {
        val current = _state.value
        if (!LegalClubSubscriptionPolicy.canEarnOrRedeem(current.activeSubscriptionPeriod, now())) {
            if (current != _state.value) persist(current)
            return
        }
        // Only achievements that are completed and whose id was never awarded count, so the same
        // snapshot can be synced repeatedly without paying twice; no method here removes awarded
        // ids, even when periods change.
        val newlyCompleted = LegalClubProgram.achievements(snapshot)
            .filter { it.completed && it.id !in current.awardedAchievementIds }
        if (newlyCompleted.isEmpty()) return
        // Example: two new achievements worth 50 and 30 add 80 to both available and lifetime
        // points.
        val points = newlyCompleted.sumOf { it.points }
        val timestamp = now()
        // The code relies on canEarnOrRedeem returning true only when a period is set;
        // checkNotNull throws IllegalStateException otherwise.
        val activePeriodId = checkNotNull(current.activeSubscriptionPeriod).id
        // Entries get timestamp plus their index (T, T+1, ...) so a batch has distinct times; the
        // batch goes in front of older history, in the order the program listed the achievements.
        persist(
            current.copy(
                availablePoints = current.availablePoints + points,
                lifetimePoints = current.lifetimePoints + points,
                awardedAchievementIds = current.awardedAchievementIds + newlyCompleted.map { it.id },
                transactions = newlyCompleted.mapIndexed { index, achievement ->
                    LegalClubTransaction(
                        "achievement-${achievement.id}",
                        achievement.title,
                        achievement.points,
                        timestamp + index,
                        LegalClubTransactionType.EARNED,
                        subscriptionPeriodId = activePeriodId,
                        expiresAtEpochMillis = null,
                    )
                } + current.transactions,
            )
        )
    }

    /**
     * Awards a fixed 120 points once under its own achievement id; returns true only when points
     * were added, false when earning is blocked or the review was already counted.
     */
    @Synchronized
    fun completeProfessionalRhythmReview(): Boolean {
        val current = _state.value
        if (!LegalClubSubscriptionPolicy.canEarnOrRedeem(current.activeSubscriptionPeriod, now())) {
            if (current != _state.value) persist(current)
            return false
        }
        val achievementId = "professional_rhythm_review"
        if (achievementId in current.awardedAchievementIds) return false
        val activePeriodId = checkNotNull(current.activeSubscriptionPeriod).id
        persist(
            current.copy(
                availablePoints = current.availablePoints + 120,
                lifetimePoints = current.lifetimePoints + 120,
                awardedAchievementIds = current.awardedAchievementIds + achievementId,
                transactions = listOf(
                    LegalClubTransaction(
                        "achievement-$achievementId",
                        "ارزیابی نظم حرفه‌ای",
                        120,
                        now(),
                        LegalClubTransactionType.EARNED,
                        subscriptionPeriodId = activePeriodId,
                        expiresAtEpochMillis = null,
                    )
                ) + current.transactions,
            )
        )
        return true
    }

    /**
     * Checks run in a fixed order and the first failure decides the result: subscription,
     * availability, earlier redemption, then balance. Example: a 200-point reward with 150
     * available returns InsufficientPoints.
     */
    @Synchronized
    fun redeem(reward: LegalClubReward): LegalClubRedeemResult {
        val current = _state.value
        if (!LegalClubSubscriptionPolicy.canEarnOrRedeem(current.activeSubscriptionPeriod, now())) {
            if (current != _state.value) persist(current)
            return LegalClubRedeemResult.SubscriptionInactive
        }
        if (reward.availability != LegalClubRewardAvailability.AVAILABLE) return LegalClubRedeemResult.NotAvailable
        if (reward.id in current.redeemedRewardIds) return LegalClubRedeemResult.AlreadyRedeemed
        if (current.availablePoints < reward.pointsRequired) return LegalClubRedeemResult.InsufficientPoints

        val activePeriodId = checkNotNull(current.activeSubscriptionPeriod).id
        // Redeeming lowers only availablePoints, so lifetimePoints keeps counting everything ever
        // earned; a random UUID gives each redemption its own transaction id.
        persist(
            current.copy(
                availablePoints = current.availablePoints - reward.pointsRequired,
                redeemedRewardIds = current.redeemedRewardIds + reward.id,
                transactions = listOf(
                    LegalClubTransaction(
                        "redemption-${UUID.randomUUID()}",
                        reward.title,
                        -reward.pointsRequired,
                        now(),
                        LegalClubTransactionType.REDEEMED,
                        subscriptionPeriodId = activePeriodId,
                        expiresAtEpochMillis = null,
                    )
                ) + current.transactions,
            )
        )
        return LegalClubRedeemResult.Success
    }

    /**
     * Writes every field on each call, then publishes the state; apply updates the preferences in
     * memory at once and writes to disk asynchronously, so no write result is reported.
     */
    private fun persist(state: LegalClubState) {
        preferences.edit()
            .putInt(KEY_AVAILABLE_POINTS, state.availablePoints)
            .putInt(KEY_LIFETIME_POINTS, state.lifetimePoints)
            .putInt(KEY_EXPIRED_POINTS, state.expiredPoints)
            .putString(KEY_ACTIVE_PERIOD, state.activeSubscriptionPeriod?.toJson()?.toString())
            .putStringSet(KEY_AWARDED, state.awardedAchievementIds)
            .putStringSet(KEY_REDEEMED, state.redeemedRewardIds)
            .putString(KEY_TRANSACTIONS, state.transactions.toJson().toString())
            .apply()
        _state.value = state
    }

    private fun readState(): LegalClubState {
        // Wrapped as a whole, so one malformed entry or unknown type name yields an empty history
        // rather than a partial one.
        fun readTransactions(): List<LegalClubTransaction> = runCatching {
            val array = JSONArray(preferences.getString(KEY_TRANSACTIONS, "[]"))
            buildList {
                for (i in 0 until array.length()) {
                    val item = array.getJSONObject(i)
                    add(
                        LegalClubTransaction(
                            item.getString("id"),
                            item.getString("title"),
                            item.getInt("points"),
                            item.getLong("timestamp"),
                            LegalClubTransactionType.valueOf(item.getString("type")),
                            item.optString("subscriptionPeriodId").ifBlank { null },
                            item.optLong("expiresAtEpochMillis", 0L).takeIf { it > 0L },
                        )
                    )
                }
            }
        }.getOrDefault(emptyList())
        // Missing keys fall back to zero points and no period; toSet copies the returned string
        // sets so the state never holds the instances SharedPreferences returned.
        return LegalClubState(
            preferences.getInt(KEY_AVAILABLE_POINTS, 0),
            preferences.getInt(KEY_LIFETIME_POINTS, 0),
            preferences.getInt(KEY_EXPIRED_POINTS, 0),
            periodFromJson(preferences.getString(KEY_ACTIVE_PERIOD, null)),
            preferences.getStringSet(KEY_AWARDED, emptySet()).orEmpty().toSet(),
            preferences.getStringSet(KEY_REDEEMED, emptySet()).orEmpty().toSet(),
            readTransactions(),
        )
    }

    /**
     * take keeps the first entries, which are the newest because every mutator prepends.
     */
    private fun List<LegalClubTransaction>.toJson(): JSONArray = JSONArray().also { array ->
        take(MAX_STORED_TRANSACTIONS).forEach { transaction ->
            array.put(
                JSONObject()
                    .put("id", transaction.id)
                    .put("title", transaction.title)
                    .put("points", transaction.points)
                    .put("timestamp", transaction.timestamp)
                    .put("type", transaction.type.name)
                    .also { json ->
                        transaction.subscriptionPeriodId?.let { json.put("subscriptionPeriodId", it) }
                        transaction.expiresAtEpochMillis?.let { json.put("expiresAtEpochMillis", it) }
                    }
            )
        }
    }

    private fun LegalClubSubscriptionPeriod.toJson(): JSONObject = JSONObject()
        .put("id", id)
        .put("term", term.name)
        .put("startsAtEpochMillis", startsAtEpochMillis)
        .put("endsAtEpochMillis", endsAtEpochMillis)

    /**
     * Blank or absent text means no period; malformed JSON or an unknown term name also ends as
     * null, so a corrupt record reads as no subscription.
     */
    private fun periodFromJson(raw: String?): LegalClubSubscriptionPeriod? = runCatching {
        if (raw.isNullOrBlank()) return@runCatching null
        JSONObject(raw).run {
            LegalClubSubscriptionPeriod(
                getString("id"),
                LegalClubSubscriptionTerm.valueOf(getString("term")),
                getLong("startsAtEpochMillis"),
                getLong("endsAtEpochMillis"),
            )
        }
    }.getOrNull()

    private companion object {
        const val PREFS_NAME = "galtator_club"
        const val KEY_AVAILABLE_POINTS = "available_points"
        const val KEY_LIFETIME_POINTS = "lifetime_points"
        const val KEY_EXPIRED_POINTS = "expired_points"
        const val KEY_ACTIVE_PERIOD = "active_subscription_period_v1"
        const val KEY_AWARDED = "awarded_achievements"
        const val KEY_REDEEMED = "redeemed_rewards"
        const val KEY_TRANSACTIONS = "transactions"
        const val MAX_STORED_TRANSACTIONS = 100
    }
}
