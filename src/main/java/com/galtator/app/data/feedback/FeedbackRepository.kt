/*
 * Keeps the feedback prompt's state in a private preferences file: the answered survey version,
 * the snooze deadline, and a queue of submission JSON strings waiting to be sent. The queue is
 * stored as one JSON array string, and enqueue folds any value under the single-payload key into
 * it. Senders read the head with getPendingPayload and call markSynced after a successful send to
 * drop it, so payloads leave in the order they were queued.
 */
package com.galtator.app.data.feedback

import android.content.Context
import android.content.SharedPreferences

import com.galtator.app.domain.feedback.FeedbackEligibility

import org.json.JSONArray

class FeedbackRepository(context: Context) {

    private val appContext = context.applicationContext
    private val preferences: SharedPreferences =
        appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * An unset version reads as 0, so this stays false until markAnswered stores a surveyVersion
     * of at least 3.
     */
    fun isAnswered(): Boolean =
        preferences.getInt(KEY_ANSWERED_VERSION, 0) >= 3

    /**
     * Prefers the head of the queue; the single-payload key is read only when the queue is empty
     * or unreadable.
     */
    fun getPendingPayload(): String? =
        pendingQueue().firstOrNull() ?: preferences.getString(KEY_PENDING_PAYLOAD, null)

    /**
     * Any parse failure, including a stored value that is not a JSON array, yields an empty list,
     * and the next save replaces the stored string.
     */
    private fun pendingQueue(): MutableList<String> = runCatching {
        preferences.getString(KEY_PENDING_PAYLOADS, null)
            ?.let { stored ->
                val array = JSONArray(stored)
                buildList(array.length()) {
                    for (index in 0 until array.length()) {
                        add(array.getString(index))
                    }
                }
            }
            ?.toMutableList()
            ?: mutableListOf()
    }.getOrElse { mutableListOf() }

    private fun savePendingQueue(queue: List<String>) {
        preferences.edit()
            .putString(KEY_PENDING_PAYLOADS, JSONArray(queue).toString())
            .apply()
    }

    fun getSnoozedUntilEpochMillis(): Long =
        preferences.getLong(KEY_SNOOZED_UNTIL, 0L)

    /**
     * If the package lookup throws, the current time is returned, so the app looks freshly
     * installed.
     */
    fun getInstalledAtEpochMillis(): Long = runCatching {
        appContext.packageManager
            .getPackageInfo(appContext.packageName, 0)
            .firstInstallTime
    }.getOrDefault(System.currentTimeMillis())

    fun snooze(nowEpochMillis: Long = System.currentTimeMillis()) {
        preferences.edit()
            .putLong(KEY_SNOOZED_UNTIL, FeedbackEligibility.snoozeUntil(nowEpochMillis))
            .apply()
    }

    /** پاسخ کاربر را در صف ارسال قرار می‌دهد و نسخهٔ نظرسنجی را پاسخ‌داده علامت می‌زند. */
    fun markAnswered(submission: FeedbackSubmission) {
        enqueue(submission)
        preferences.edit()
            .putBoolean(KEY_ANSWERED, true)
            .putInt(KEY_ANSWERED_VERSION, submission.surveyVersion)
            .putLong(KEY_ANSWERED_AT, submission.submittedAtEpochMillis)
            .apply()
    }

    /** ارسال دستی فقط در صف قرار می‌گیرد و نظرسنجی را پاسخ‌داده علامت نمی‌زند. */
    fun queueManualSubmission(submission: FeedbackSubmission) {
        enqueue(submission)
    }

    /**
     * Example: the single-payload key holds A and the queue holds [B]; enqueue(C) saves [B, A, C]
     * and then removes the key. A blank or already queued value is not added twice, and the key is
     * cleared only after the array is saved.
     */
    private fun enqueue(submission: FeedbackSubmission) {
        val queue = pendingQueue()
        preferences.getString(KEY_PENDING_PAYLOAD, null)
            ?.takeIf { legacy -> legacy.isNotBlank() && legacy !in queue }
            ?.let(queue::add)
        queue += submission.toJson()
        savePendingQueue(queue)
        preferences.edit().remove(KEY_PENDING_PAYLOAD).apply()
    }

    /**
     * Drops only the head, matching what getPendingPayload returned; with an empty queue it clears
     * the single-payload key instead, which is where that payload came from.
     */
    fun markSynced() {
        val queue = pendingQueue()
        if (queue.isNotEmpty()) {
            queue.removeAt(0)
            savePendingQueue(queue)
        } else {
            preferences.edit().remove(KEY_PENDING_PAYLOAD).apply()
        }
    }

    private companion object {
        const val PREFERENCES_NAME = "galtator_feedback"
        const val KEY_ANSWERED = "answered"
        const val KEY_ANSWERED_AT = "answered_at"
        const val KEY_ANSWERED_VERSION = "answered_version"
        const val KEY_PENDING_PAYLOAD = "pending_payload"
        const val KEY_PENDING_PAYLOADS = "pending_payloads"
        const val KEY_SNOOZED_UNTIL = "snoozed_until"
    }
}
