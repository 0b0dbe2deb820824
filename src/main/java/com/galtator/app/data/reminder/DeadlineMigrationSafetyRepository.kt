/*
 * Runs a post-migration check on reminders by reading four counts from LegalReminderDao and
 * turning the two problem counts into Persian warnings. It then stores one event through
 * DeadlineMigrationEventDao and returns a report with the same status, counts and warnings.
 */
package com.galtator.app.data.reminder

class DeadlineMigrationSafetyRepository(
    private val reminderDao: LegalReminderDao,
    private val migrationEventDao: DeadlineMigrationEventDao
) {
    suspend fun runPostMigrationCheck(
        fromVersion: Int,
        toVersion: Int
    ): DeadlineMigrationSafetyReport {
        // The two totals are recorded for context only and never raise warnings.
        val totalReminders = reminderDao.countAllRemindersForMigrationCheck()
        val activeDeadlineReminders = reminderDao.countActiveDeadlineRemindersForMigrationCheck()
        val missingActionDate = reminderDao.countDeadlineRemindersMissingActionDateForMigrationCheck()
        val invalidReviewStateCount = reminderDao.countInvalidDeadlineReviewStatusesForMigrationCheck()

        // Each nonzero problem count adds one line, so the list holds zero to two warnings.
        val warnings = buildList {
            if (missingActionDate > 0) add("$missingActionDate یادآوری موعد فعال بدون تاریخ اقدام پیدا شد.")
            if (invalidReviewStateCount > 0) add("$invalidReviewStateCount یادآوری موعد وضعیت بازبینی نامعتبر دارد.")
        }

        // For example, missingActionDate 3 and invalidReviewStateCount 0 give one warning and
        // WARNING.
        val status = if (warnings.isEmpty()) "PASSED" else "WARNING"
        // With no warnings the joined text is empty, so ifBlank puts in the all-passed message and
        // details is never null.
        val details = warnings.joinToString(separator = "\n").ifBlank {
            "همه کنترل‌های مهاجرت با موفقیت انجام شد."
        }
        // The insert runs before the return, so a failing insert yields no report.
        migrationEventDao.insert(
            DeadlineMigrationEventEntity(
                fromVersion = fromVersion,
                toVersion = toVersion,
                eventType = "POST_MIGRATION_CHECK",
                status = status,
                remindersChecked = totalReminders,
                deadlineRemindersChecked = activeDeadlineReminders,
                warningsCount = warnings.size,
                details = details
            )
        )

        return DeadlineMigrationSafetyReport(
            fromVersion = fromVersion,
            toVersion = toVersion,
            totalReminders = totalReminders,
            activeDeadlineReminders = activeDeadlineReminders,
            warnings = warnings,
            status = status
        )
    }
}
