/*
 * Converts domain timeline events and search results into UI models, adding Persian labels for
 * result types, risk levels and filters, and formatting event times. The mappers are extension
 * functions declared inside an object, so callers must import them from the object or call them
 * within its scope. Fields other than labels and times pass through unchanged.
 */
package com.galtator.app.ui.model

import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.domain.timeline.CaseTimelineEvent
import com.galtator.app.domain.timeline.CaseTimelineFilter
import com.galtator.app.domain.timeline.CaseTimelineRiskLevel
import com.galtator.app.domain.timeline.CaseTimelineSearchResult
import com.galtator.app.domain.timeline.CaseTimelineSearchResultType
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object CaseTimelineUiMapper {

    /**
     * Uses 24-hour, zero-padded time, so 9:05 pm renders as 21:05.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    fun CaseTimelineEvent.toUi(): CaseTimelineEventUi = CaseTimelineEventUi(
        stableId = stableId,
        caseId = caseId,
        title = title,
        description = description,
        sourceTitle = sourceTitle,
        actorTitle = actorTitle,
        dateTimeTitle = formatEpoch(occurredAtEpochMillis),
        riskTitle = riskLevel.titleFa(),
        riskLevel = riskLevel,
        flags = flags,
        reminderId = reminderId,
        attachmentId = attachmentId,
    )

    /**
     * typeTitle is the only computed field. The when is exhaustive over the enum, so adding a
     * result type will not compile until it gets a label.
     */
    fun CaseTimelineSearchResult.toUi(): CaseTimelineSearchResultUi = CaseTimelineSearchResultUi(
        stableId = stableId,
        typeTitle = when (type) {
            CaseTimelineSearchResultType.CASE -> "پرونده"
            CaseTimelineSearchResultType.CLIENT -> "موکل"
            CaseTimelineSearchResultType.ATTACHMENT -> "سند"
            CaseTimelineSearchResultType.REMINDER -> "یادآوری"
            CaseTimelineSearchResultType.TIMELINE_EVENT -> "رخداد"
        },
        title = title,
        subtitle = subtitle,
        caseId = caseId,
        reminderId = reminderId,
        riskLevel = riskLevel,
    )

    /**
     * Event mapping also uses this to fill riskTitle. As with the filter labels below, a new enum
     * constant breaks compilation here until it is labelled.
     */
    fun CaseTimelineRiskLevel.titleFa(): String = when (this) {
        CaseTimelineRiskLevel.CRITICAL -> "بحرانی"
        CaseTimelineRiskLevel.HIGH -> "پرریسک"
        CaseTimelineRiskLevel.MEDIUM -> "نیازمند توجه"
        CaseTimelineRiskLevel.LOW -> "کم‌ریسک"
        CaseTimelineRiskLevel.INFO -> "اطلاعاتی"
    }

    fun CaseTimelineFilter.titleFa(): String = when (this) {
        CaseTimelineFilter.UPCOMING_DEADLINE -> "موعد نزدیک"
        CaseTimelineFilter.DOCUMENT_NEEDS_REVIEW -> "سند نیازمند بررسی"
        CaseTimelineFilter.FAILED_SMS -> "پیامک ناموفق"
        CaseTimelineFilter.CONFIDENTIAL_CASE -> "پرونده محرمانه"
        CaseTimelineFilter.UNREVIEWED_AI -> "پردازش تأییدنشده"
        CaseTimelineFilter.HIGH_RISK -> "رخداد پرریسک"
    }

    /**
     * Takes the local date in the device's default time zone, converts it to a Jalali date, then
     * appends the time after a bullet. For example, 14:05 local time gives "<Jalali date> •
     * 14:05". Any exception along the way, such as an epoch value outside Instant's range, returns
     * the fixed fallback label instead of crashing.
     */
    private fun formatEpoch(epochMillis: Long): String =
        runCatching {
            Instant.ofEpochMilli(epochMillis)
                .atZone(ZoneId.systemDefault())
                .let { zoned ->
                    "${JalaliDateConverter.format(JalaliDateConverter.fromGregorianDate(zoned.toLocalDate()))} • ${zoned.format(timeFormatter)}"
                }
        }.getOrDefault("زمان ثبت‌شده")
}
