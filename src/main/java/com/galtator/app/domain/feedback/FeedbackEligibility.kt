package com.galtator.app.domain.feedback

/**
 * Rules for deciding whether the feedback prompt should be shown.
 *
 * The caller supplies the signals it has (install time, tracked-case
 * count, past-due reminder count).
 */
internal object FeedbackEligibility {
    /**
     * The Long literals keep the arithmetic in Long, giving 86,400,000 ms per day. A 7-day snooze
     * adds 604,800,000 ms.
     */
    private const val DAY_MILLIS = 24L * 60L * 60L * 1000L

    const val MIN_DAYS_INSTALLED = 30
    const val MIN_CASES = 5
    const val MIN_PAST_DUE_REMINDERS = 5

    /** Days until a "maybe later" dismissal re-arms the auto-prompt. */
    const val SNOOZE_DAYS = 7

    /**
     * True when the user has seen the app enough to give meaningful feedback:
     * at least 30 days since install *or* at least 5 tracked cases *or* at
     * least 5 past-due reminders.
     */
    fun hasSeenEnough(
        installedAtEpochMillis: Long,
        caseCount: Int,
        pastDueReminderCount: Int,
        nowEpochMillis: Long = System.currentTimeMillis(),
    ): Boolean {
        // Integer division truncates toward zero, so partial days are dropped. For example, 29
        // days and 23 hours counts as 29 and does not pass the 30-day rule. A clock set earlier
        // than the install time gives a negative count, which never passes that rule.
        val daysInstalled = (nowEpochMillis - installedAtEpochMillis) / DAY_MILLIS
        return daysInstalled >= MIN_DAYS_INSTALLED ||
            caseCount >= MIN_CASES ||
            pastDueReminderCount >= MIN_PAST_DUE_REMINDERS
    }

    /**
     * Whether the feedback survey should be surfaced proactively.
     * Inactive once answered, inactive during a snooze window, and
     * eligible only after [hasSeenEnough].
     */
    fun shouldAutoPrompt(
        alreadyAnswered: Boolean,
        snoozedUntilEpochMillis: Long,
        installedAtEpochMillis: Long,
        caseCount: Int,
        pastDueReminderCount: Int,
        nowEpochMillis: Long = System.currentTimeMillis(),
    ): Boolean {
        // An answered survey wins over every other signal, so the snooze and usage checks are
        // skipped.
        if (alreadyAnswered) return false
        // The comparison is strict, so the prompt re-arms at exactly the snooze end.
        if (nowEpochMillis < snoozedUntilEpochMillis) return false
        return hasSeenEnough(
            installedAtEpochMillis = installedAtEpochMillis,
            caseCount = caseCount,
            pastDueReminderCount = pastDueReminderCount,
            nowEpochMillis = nowEpochMillis,
        )
    }

    /** The epoch-millis timestamp a [SNOOZE_DAYS] dismissal runs until. */
    fun snoozeUntil(nowEpochMillis: Long = System.currentTimeMillis()): Long =
        nowEpochMillis + SNOOZE_DAYS * DAY_MILLIS
}
