/*
 * Holds one fetched set of deadline rules, with a holiday snapshot and a disclaimer, and picks the
 * active rule for a subject. Both findRule overloads return the first qualifying rule in list
 * order, so list order settles duplicates. The title-aware overload first looks for an exact
 * trimmed title match when the subject is Other.
 */
package com.galtator.app.domain.reminder

import com.galtator.app.ui.model.DeadlineSubject

/**
 * کاتالوگ قوانین مهلت، همراه با تعطیلات رسمی و متن سلب مسئولیت.
 */
data class DeadlineRuleCatalog(
    val catalogVersion: String,
    val source: DeadlineRuleSourceKind,
    val jurisdiction: String,
    val fetchedAtEpochMillis: Long?,
    val rules: List<DeadlineRuleDescriptor>,
    val holidaySnapshot: OfficialHolidaySnapshot,
    val disclaimer: String = DEFAULT_DEADLINE_DISCLAIMER,
) {
    /**
     * Rules that carry a customTitleMatch never qualify here, and the result is null if no active
     * generic rule exists.
     */
    fun findRule(
        subject: DeadlineSubject,
    ): DeadlineRuleDescriptor? = rules.firstOrNull { rule ->
        rule.subject == subject &&
            rule.customTitleMatch == null &&
            rule.isActive
    }

    fun findRule(
        subject: DeadlineSubject,
        customTitle: String,
    ): DeadlineRuleDescriptor? {
        val normalizedTitle = customTitle.trim()
        // برای موضوع «سایر»، ابتدا قانونی که با عنوان سفارشی منطبق است جستجو می‌شود.
        if (subject == DeadlineSubject.Other && normalizedTitle.isNotBlank()) {
            // Both sides are trimmed and compared exactly, so "  Appeal " matches "Appeal" but not
            // "appeal".
            rules.firstOrNull { rule ->
                rule.subject == subject &&
                    rule.customTitleMatch?.trim() == normalizedTitle &&
                    rule.isActive
            }?.let { return it }
        }

        // This fallback is reached when the subject isn't Other, the title is blank, or no titled
        // rule matches.
        return rules.firstOrNull { rule ->
            rule.subject == subject &&
                rule.customTitleMatch == null &&
                rule.isActive
        }
    }

    companion object {
        const val DEFAULT_DEADLINE_DISCLAIMER =
            "این تاریخ صرفاً پیشنهادی است. بررسی نهایی مبدأ، نوع ابلاغ، مقررات خاص پرونده و صحت تاریخ اقدام بر عهده کاربر است."
    }
}
