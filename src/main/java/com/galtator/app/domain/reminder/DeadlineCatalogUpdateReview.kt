/*
 * Compares the active deadline catalog with an incoming one, keeping rule changes in three lists
 * plus a holiday-calendar flag. Derived properties, recomputed on each read, turn these into
 * review decisions and Persian summary texts.
 */
package com.galtator.app.domain.reminder

data class DeadlineCatalogUpdateReview(
    val currentCatalogVersion: String,
    val incomingCatalogVersion: String,
    val currentHolidayCalendarVersion: String,
    val incomingHolidayCalendarVersion: String,
    val currentSourceTitle: String,
    val incomingSourceTitle: String,
    val changedRules: List<DeadlineRuleChange>,
    val newRules: List<DeadlineRuleChange>,
    val deactivatedRules: List<DeadlineRuleChange>,
    val holidayCalendarChanged: Boolean,
    val generatedAtEpochMillis: Long,
    val highestSeverity: DeadlineRuleChangeSeverity,
) {
    /**
     * Concatenated in changed, new, deactivated order; 2 changed, 1 new and 0 deactivated give 3
     * entries.
     */
    val allRuleChanges: List<DeadlineRuleChange>
        get() = changedRules + newRules + deactivatedRules

    /**
     * Any non-Informational rule change, or any calendar change, forces review.
     */
    val requiresManualReview: Boolean
        get() = allRuleChanges.any { it.severity != DeadlineRuleChangeSeverity.Informational } ||
            holidayCalendarChanged

    /**
     * A differing catalog version string alone counts as a change, even with no rule changes.
     */
    val hasChanges: Boolean
        get() = currentCatalogVersion != incomingCatalogVersion || holidayCalendarChanged || allRuleChanges.isNotEmpty()

    val summary: String
        get() = when {
            !hasChanges -> "کاتالوگ قواعد و تقویم تعطیلات نسبت به نسخه فعال تغییری ندارد."
            // A version-only difference without a calendar change reaches the else branch and
            // reports zero rule changes.
            allRuleChanges.isEmpty() && holidayCalendarChanged ->
                "فقط نسخه تقویم تعطیلات تغییر کرده است؛ یادآوری‌های نزدیک تعطیلات باید بازبینی شوند."
            else -> "${allRuleChanges.size} تغییر قاعده و ${if (holidayCalendarChanged) "یک تغییر تقویم" else "بدون تغییر تقویم"} شناسایی شد."
        }

    val decisionHint: String
        get() = if (requiresManualReview) {
            "نسخه جدید نباید بی‌صدا روی یادآوری‌های قبلی اعمال شود؛ ابتدا Review و سپس Apply انجام شود."
        } else {
            "تغییرات صرفاً اطلاع‌رسانی است، اما همچنان ثبت نسخه در Audit توصیه می‌شود."
        }
}
