/*
 * Compares a current deadline-rule catalog with an incoming one and sorts the rule differences
 * into three lists: changed, newly added and deactivated. Each entry carries a severity and a
 * readable message. compare packs those lists, a holiday-calendar version check and the highest
 * severity found into a DeadlineCatalogUpdateReview. assessReminderSnapshot then uses such a
 * review to decide whether one reminder's recorded rule, catalog and holiday versions are
 * affected. The object keeps no state, and the private extension helpers decide whether two rules
 * differ, how serious the difference is and what message describes it.
 */
package com.galtator.app.domain.reminder

object DeadlineRuleUpdateReviewEngine {
    fun compare(
        current: DeadlineRuleCatalog,
        incoming: DeadlineRuleCatalog,
        generatedAtEpochMillis: Long = System.currentTimeMillis()
    ): DeadlineCatalogUpdateReview {
        // Both maps are keyed by ruleId, and associateBy keeps the last entry when a catalog
        // repeats an id, so only that entry takes part in the comparison.
        val currentRules = current.rules.associateBy { it.ruleId }
        val incomingRules = incoming.rules.associateBy { it.ruleId }

        // Only incoming rules whose ruleId also exists in the current catalog are considered here.
        // Pairs that pass hasMeaningfulChange become entries, and an active rule that arrives
        // inactive lands both here and in the removed list.
        val changed = incoming.rules.mapNotNull { nextRule ->
            val previousRule = currentRules[nextRule.ruleId] ?: return@mapNotNull null
            // Unchanged pairs are dropped, so a catalog re-sent with identical rules yields an
            // empty changed list.
            if (!previousRule.hasMeaningfulChange(nextRule)) return@mapNotNull null
            DeadlineRuleChange(
                ruleId = nextRule.ruleId,
                subjectTitle = nextRule.subject.title,
                previousVersion = previousRule.version,
                incomingVersion = nextRule.version,
                previousCalendarDays = previousRule.defaultCalendarDays,
                incomingCalendarDays = nextRule.defaultCalendarDays,
                previousCalendarPolicyTitle = previousRule.calendarPolicy.title,
                incomingCalendarPolicyTitle = nextRule.calendarPolicy.title,
                previousLeadTimeTitle = previousRule.suggestedLeadTime.title,
                incomingLeadTimeTitle = nextRule.suggestedLeadTime.title,
                severity = previousRule.severityFor(nextRule),
                message = previousRule.changeMessage(nextRule)
            )
        }

        // An incoming rule with an unknown id is reported only if it is active, and its previous
        // fields are filled with the dash placeholder. Every such rule gets RequiresAttention.
        val added = incoming.rules
            .filter { it.ruleId !in currentRules.keys && it.isActive }
            .map { rule ->
                DeadlineRuleChange(
                    ruleId = rule.ruleId,
                    subjectTitle = rule.subject.title,
                    previousVersion = "—",
                    incomingVersion = rule.version,
                    previousCalendarDays = null,
                    incomingCalendarDays = rule.defaultCalendarDays,
                    previousCalendarPolicyTitle = "—",
                    incomingCalendarPolicyTitle = rule.calendarPolicy.title,
                    previousLeadTimeTitle = "—",
                    incomingLeadTimeTitle = rule.suggestedLeadTime.title,
                    severity = DeadlineRuleChangeSeverity.RequiresAttention,
                    message = "قاعده جدید برای این موضوع دریافت شده و قبل از استفاده باید توسط وکیل یا مدیر دفتر بازبینی شود."
                )
            }

        // Rules missing from the incoming catalog or present there but inactive.
        val removed = current.rules
            .filter { rule -> rule.isActive && incomingRules[rule.ruleId]?.isActive != true }
            .map { rule ->
                DeadlineRuleChange(
                    ruleId = rule.ruleId,
                    subjectTitle = rule.subject.title,
                    previousVersion = rule.version,
                    incomingVersion = incomingRules[rule.ruleId]?.version ?: "غیرفعال/حذف‌شده",
                    previousCalendarDays = rule.defaultCalendarDays,
                    incomingCalendarDays = incomingRules[rule.ruleId]?.defaultCalendarDays,
                    previousCalendarPolicyTitle = rule.calendarPolicy.title,
                    incomingCalendarPolicyTitle = incomingRules[rule.ruleId]?.calendarPolicy?.title ?: "غیرفعال/حذف‌شده",
                    previousLeadTimeTitle = rule.suggestedLeadTime.title,
                    incomingLeadTimeTitle = incomingRules[rule.ruleId]?.suggestedLeadTime?.title ?: "—",
                    severity = DeadlineRuleChangeSeverity.Critical,
                    message = "قاعده‌ای که ممکن است روی یادآوری‌های قبلی استفاده شده باشد دیگر فعال نیست و نیازمند بازبینی دستی است."
                )
            }

        // Only the two snapshot version strings are compared, so holiday contents that change
        // under the same version are not detected.
        val holidayChanged = current.holidaySnapshot.version != incoming.holidaySnapshot.version
        // maxByOrNull keeps the first entry with the top weight. The holiday fallback applies only
        // when all three lists are empty. For example, one Informational change plus a new holiday
        // version gives Informational, not RequiresAttention.
        val combinedSeverity = (changed + added + removed)
            .maxByOrNull { it.severity.weight }
            ?.severity
            ?: if (holidayChanged) DeadlineRuleChangeSeverity.RequiresAttention else DeadlineRuleChangeSeverity.Informational

        return DeadlineCatalogUpdateReview(
            currentCatalogVersion = current.catalogVersion,
            incomingCatalogVersion = incoming.catalogVersion,
            currentHolidayCalendarVersion = current.holidaySnapshot.version,
            incomingHolidayCalendarVersion = incoming.holidaySnapshot.version,
            currentSourceTitle = current.source.title,
            incomingSourceTitle = incoming.source.title,
            changedRules = changed,
            newRules = added,
            deactivatedRules = removed,
            holidayCalendarChanged = holidayChanged,
            generatedAtEpochMillis = generatedAtEpochMillis,
            highestSeverity = combinedSeverity
        )
    }

    /**
     * Returns null when the reminder is untouched by the review; otherwise it describes why the
     * reminder should be rechecked.
     */
    fun assessReminderSnapshot(
        snapshot: ReminderDeadlineRuleSnapshot,
        review: DeadlineCatalogUpdateReview
    ): ReminderRuleUpdateImpact? {
        // The first change with the same ruleId wins, so the order of allRuleChanges decides which
        // entry is used when a rule appears in more than one list.
        val ruleChange = review.allRuleChanges.firstOrNull { it.ruleId == snapshot.ruleId }
        // A blank recorded version counts as unchanged, so a snapshot without stored versions is
        // flagged only through a matching rule change.
        val catalogChanged = snapshot.catalogVersion.isNotBlank() &&
            snapshot.catalogVersion != review.incomingCatalogVersion
        val holidayChanged = snapshot.holidayCalendarVersion.isNotBlank() &&
            snapshot.holidayCalendarVersion != review.incomingHolidayCalendarVersion

        if (ruleChange == null && !catalogChanged && !holidayChanged) return null

        // A matching rule change sets both severity and message; the holiday and catalog checks
        // only fill in when no rule change matched.
        val severity = ruleChange?.severity
            ?: if (holidayChanged) DeadlineRuleChangeSeverity.RequiresAttention else DeadlineRuleChangeSeverity.Informational

        val message = ruleChange?.message
            ?: if (holidayChanged) "نسخه تقویم تعطیلات تغییر کرده و ممکن است تاریخ‌های نزدیک به تعطیلات نیازمند بازبینی باشند."
            else "نسخه کاتالوگ قوانین تغییر کرده و بهتر است متادیتای یادآوری با نسخه جدید تطبیق داده شود."

        // The suggested decision splits on Critical alone. RequiresAttention and Informational
        // share the softer recommendation.
        return ReminderRuleUpdateImpact(
            ruleId = snapshot.ruleId,
            subjectTitle = snapshot.subjectTitle,
            appliedRuleVersion = snapshot.ruleVersion,
            incomingRuleVersion = ruleChange?.incomingVersion.orEmpty(),
            appliedCatalogVersion = snapshot.catalogVersion,
            incomingCatalogVersion = review.incomingCatalogVersion,
            appliedHolidayCalendarVersion = snapshot.holidayCalendarVersion,
            incomingHolidayCalendarVersion = review.incomingHolidayCalendarVersion,
            severity = severity,
            reason = message,
            suggestedDecision = if (severity == DeadlineRuleChangeSeverity.Critical) {
                "بازبینی دستی قبل از اتکا به تاریخ اقدام ضروری است."
            } else {
                "بازبینی و تأیید تغییر قبل از اعمال روی پرونده پیشنهاد می‌شود."
            }
        )
    }

    /**
     * calendarPolicy and suggestedLeadTime are compared by reference, so two distinct but equal
     * instances count as a change. The other fields use structural equality.
     */
    private fun DeadlineRuleDescriptor.hasMeaningfulChange(next: DeadlineRuleDescriptor): Boolean =
        version != next.version ||
            defaultCalendarDays != next.defaultCalendarDays ||
            calendarPolicy !== next.calendarPolicy ||
            suggestedLeadTime !== next.suggestedLeadTime ||
            explanation != next.explanation ||
            requiresManualReview != next.requiresManualReview ||
            isActive != next.isActive

    /**
     * Branches are checked top to bottom and the first match wins. A rule that is deactivated and
     * also changes its day count is Critical from the first branch. A change only to version or
     * explanation, or a reactivation with nothing else changed, ends as Informational.
     */
    private fun DeadlineRuleDescriptor.severityFor(next: DeadlineRuleDescriptor): DeadlineRuleChangeSeverity =
        when {
            isActive && !next.isActive -> DeadlineRuleChangeSeverity.Critical
            defaultCalendarDays != next.defaultCalendarDays -> DeadlineRuleChangeSeverity.Critical
            calendarPolicy !== next.calendarPolicy -> DeadlineRuleChangeSeverity.RequiresAttention
            requiresManualReview != next.requiresManualReview -> DeadlineRuleChangeSeverity.RequiresAttention
            suggestedLeadTime !== next.suggestedLeadTime -> DeadlineRuleChangeSeverity.RequiresAttention
            else -> DeadlineRuleChangeSeverity.Informational
        }

    /**
     * Message parts are added in a fixed order: days, calendar policy, lead time, then version.
     * Changes to explanation, requiresManualReview or isActive add no part of their own.
     */
    private fun DeadlineRuleDescriptor.changeMessage(next: DeadlineRuleDescriptor): String {
        val parts = mutableListOf<String>()
        if (defaultCalendarDays != next.defaultCalendarDays) {
            // A null day count is shown as a fixed placeholder word instead of the text null.
            parts += "تعداد روزهای پیشنهادی از ${defaultCalendarDays ?: "نامشخص"} به ${next.defaultCalendarDays ?: "نامشخص"} تغییر کرده است."
        }
        if (calendarPolicy !== next.calendarPolicy) {
            parts += "سیاست تقویم از «${calendarPolicy.title}» به «${next.calendarPolicy.title}» تغییر کرده است."
        }
        if (suggestedLeadTime !== next.suggestedLeadTime) {
            parts += "زمان هشدار پیشنهادی از «${suggestedLeadTime.title}» به «${next.suggestedLeadTime.title}» تغییر کرده است."
        }
        if (version != next.version) {
            parts += "نسخه قاعده از $version به ${next.version} ارتقا یافته است."
        }
        // When no part was added the joined string is blank, and ifBlank substitutes a generic
        // message so every change entry still has text.
        return parts.joinToString(separator = " ").ifBlank { "توضیحات یا وضعیت بازبینی قاعده به‌روزرسانی شده است." }
    }
}
