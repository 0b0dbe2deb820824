/*
 * In-memory result of a post-migration check, handed to the caller with a release gate and a
 * Persian summary line.
 */
package com.galtator.app.data.reminder

data class DeadlineMigrationSafetyReport(
    val fromVersion: Int,
    val toVersion: Int,
    val totalReminders: Int,
    val activeDeadlineReminders: Int,
    val warnings: List<String>,
    val status: String, // PASSED, WARNING
) {
    /**
     * True only for the exact string PASSED, so any other status blocks release.
     */
    val isSafeToRelease: Boolean get() = status == "PASSED"
    /**
     * The wording depends on whether warnings is empty, not on status, and includes the warning
     * count.
     */
    val persianSummary: String
        get() = if (warnings.isEmpty()) {
            "مهاجرت از نسخه $fromVersion به $toVersion بدون هشدار داده‌ای تکمیل شد."
        } else {
            "مهاجرت از نسخه $fromVersion به $toVersion با ${warnings.size} هشدار نیازمند بازبینی تکمیل شد."
        }
}
