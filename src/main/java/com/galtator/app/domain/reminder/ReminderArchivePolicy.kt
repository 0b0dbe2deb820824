/*
 * Decides whether a reminder shows in the active workbench or in history, from its due time, its
 * deletion and the current clock.
 */
package com.galtator.app.domain.reminder

object ReminderArchivePolicy {
    fun isVisibleInWorkbench(dueAtEpochMillis: Long, nowEpochMillis: Long): Boolean =
        dueAtEpochMillis > 0L && nowEpochMillis <= dueAtEpochMillis

    /**
     * Deletion alone puts a reminder in history. A due time of zero or less counts as unset, so
     * the reminder is neither visible nor past.
     */
    fun belongsToHistory(dueAtEpochMillis: Long, deletedAtEpochMillis: Long?, nowEpochMillis: Long): Boolean =
        deletedAtEpochMillis != null || (dueAtEpochMillis > 0L && nowEpochMillis > dueAtEpochMillis)

    fun archiveBeforeEpochMillis(nowEpochMillis: Long): Long = nowEpochMillis
}
