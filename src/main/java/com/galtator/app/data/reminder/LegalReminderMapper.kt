/*
 * Converts between the editable reminder draft and the stored reminder entity, and builds a
 * display title from a stored row. toEntity trims text fields, turns blank text into null and
 * limits the day and hour offsets to accepted values. For deadlines only, it also runs the
 * deadline analysis against a rule catalog and records that rule's metadata. Enums are stored by
 * name, and toDraft rebuilds them with valueOf; any name it cannot parse falls back to a default
 * instead of failing. As a result, renaming an enum constant changes how existing rows read back.
 */
package com.galtator.app.data.reminder

import com.galtator.app.domain.reminder.DeadlineRuleCatalog
import com.galtator.app.domain.reminder.LegalDeadlineIntelligence
import com.galtator.app.domain.reminder.LocalDeadlineRuleFallback
import com.galtator.app.domain.reminder.ReminderAlarmPolicy
import com.galtator.app.ui.model.DeadlineSubject
import com.galtator.app.ui.model.HearingSessionType
import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.model.LegalReminderKind
import com.galtator.app.ui.model.ReminderDayOffset
import com.galtator.app.ui.model.ReminderHourOffset
import com.galtator.app.ui.model.ReminderLeadTime

object LegalReminderMapper {

    /**
     * The caller supplies dueAtEpochMillis. notifyAtEpochMillis defaults to the policy's value for
     * that due time and the draft's lead time. A single now value sets the created, updated and
     * last-analyzed timestamps, so on a new entity all three are equal.
     */
    fun LegalReminderDraft.toEntity(
        id: Long = 0,
        dueAtEpochMillis: Long,
        notifyAtEpochMillis: Long = ReminderAlarmPolicy.calculateNotifyAt(dueAtEpochMillis, leadTime),
        deadlineCatalog: DeadlineRuleCatalog = LocalDeadlineRuleFallback.catalog,
        now: Long = System.currentTimeMillis()
    ): LegalReminderEntity {
        // Analysis runs only for deadlines. For hearings it is null, so every deadlineRule and
        // catalog field ends up null and deadlineManualOverride ends up false.
        val deadlineAnalysis = if (kind == LegalReminderKind.Deadline) {
            LegalDeadlineIntelligence.analyze(
                draft = this,
                catalog = deadlineCatalog
            )
        } else {
            null
        }
        // If the draft's day offset falls outside 1 to 3 days, OneDay is stored in its place.
        val effectiveDayReminder = when {
            dayReminder.days in 1..3 -> dayReminder
            else -> ReminderDayOffset.OneDay
        }
        // Deadlines carry no hour-based reminder.
        val effectiveHourReminderHours =
            if (kind == LegalReminderKind.Deadline) {
                // toDraft later turns this 0 into OneHour, unless some ReminderHourOffset entry
                // has 0 hours.
                0
            } else {
                when {
                    hourReminder.hours in 1..3 -> hourReminder
                    else -> ReminderHourOffset.OneHour
                }.hours
            }
        // Every entity built here sets dualScheduleEnabled to true. Deadlines always store a null
        // hearingTime, and blank rule strings from the analysis are stored as null.
        return LegalReminderEntity(
            id = id,
            kind = kind.name,
            title = when (kind) {
                // This when has no else branch, so Hearing and Deadline must cover every
                // LegalReminderKind. A hearing takes its session type's title, or fixed fallback
                // text when there is none.
                LegalReminderKind.Hearing -> hearingSessionType?.title ?: "جلسه رسیدگی"
                // The deadline title comes from the resolved subject title, or fixed fallback text
                // if that title is blank.
                LegalReminderKind.Deadline -> resolvedDeadlineSubjectTitle.ifBlank { "مهلت‌ها و رفع نقص" }
            },
            clientName = clientName.trim(),
            opponentName = opponentName.trim().takeIf(String::isNotBlank),
            hearingSessionType = (hearingSessionType ?: HearingSessionType.CourtHearing).storageValue,
            hearingDate = hearingDate.trim().takeIf(String::isNotBlank),
            hearingTime = if (kind == LegalReminderKind.Deadline) null else hearingTime.trim().takeIf(String::isNotBlank),
            notificationReceiptDate = notificationReceiptDate.trim().takeIf(String::isNotBlank),
            actionDate = actionDate.trim().takeIf(String::isNotBlank),
            branchName = branchName.trim().takeIf(String::isNotBlank),
            enforcementOfficerName = enforcementOfficerName.trim().takeIf(String::isNotBlank),
            enforcementDeskNumber = enforcementDeskNumber.trim().takeIf(String::isNotBlank),
            archiveNumber = archiveNumber.trim().takeIf(String::isNotBlank),
            deadlineSubject = deadlineSubject?.name,
            customDeadlineTitle = customDeadlineTitle.trim().takeIf(String::isNotBlank),
            leadTime = leadTime.name,
            note = note.trim().takeIf(String::isNotBlank),
            dueAtEpochMillis = dueAtEpochMillis,
            notifyAtEpochMillis = notifyAtEpochMillis,
            isImportant = isImportant,
            dualScheduleEnabled = true,
            dayReminderOffsetDays = effectiveDayReminder.days,
            hourReminderOffsetHours = effectiveHourReminderHours,
            linkedClientId = linkedClientId,
            linkedCaseId = linkedCaseId,
            primaryAttachmentId = primaryAttachmentId,
            caseTitleSnapshot = caseTitleSnapshot.trim().takeIf(String::isNotBlank),
            caseArchiveNumberSnapshot = caseArchiveNumberSnapshot.trim().takeIf(String::isNotBlank),
            attachmentSummarySnapshot = attachmentSummarySnapshot.trim().takeIf(String::isNotBlank),
            deadlineRuleId = deadlineAnalysis?.ruleId?.takeIf(String::isNotBlank),
            deadlineRuleVersion = deadlineAnalysis?.ruleVersion?.takeIf(String::isNotBlank),
            deadlineRuleSource = deadlineAnalysis?.ruleSourceTitle?.takeIf(String::isNotBlank),
            deadlineCatalogVersion = deadlineAnalysis?.catalogVersion?.takeIf(String::isNotBlank),
            deadlineHolidayCalendarVersion = deadlineAnalysis?.calendarVersion?.takeIf(String::isNotBlank),
            deadlineManualOverride = deadlineAnalysis?.manualOverride == true,
            deadlineLastAnalyzedAtEpochMillis = if (deadlineAnalysis != null) now else null,
            createdAtEpochMillis = now,
            updatedAtEpochMillis = now
        )
    }

    /**
     * The kind is compared as a stored string, so a name that matches neither kind returns the raw
     * stored title.
     */
    fun LegalReminderEntity.toDisplayTitle(): String = when (kind) {
        LegalReminderKind.Hearing.name -> {
            // The result is trimmed, so an empty client name leaves no trailing space after the
            // session title.
            val hearingTitle = HearingSessionType.fromStored(hearingSessionType)?.title ?: "جلسه رسیدگی"
            "$hearingTitle $clientName".trim()
        }
        LegalReminderKind.Deadline.name -> title.ifBlank { DeadlineSubject.Other.title }
        else -> title
    }

    fun LegalReminderEntity.toDraft(): LegalReminderDraft {
        // An unknown kind name becomes Hearing instead of throwing.
        val parsedKind = runCatching { LegalReminderKind.valueOf(kind) }.getOrDefault(LegalReminderKind.Hearing)
        // A subject name that no longer matches any DeadlineSubject becomes null, the same as
        // having no subject.
        val parsedSubject = deadlineSubject?.let { value ->
            runCatching { DeadlineSubject.valueOf(value) }.getOrNull()
        }
        val parsedLeadTime = runCatching { ReminderLeadTime.valueOf(leadTime) }.getOrDefault(ReminderLeadTime.OneDayBefore)
        // Rows with dualScheduleEnabled false have no stored offsets to use. Their day reminder
        // comes from the lead time: ThreeDaysBefore gives ThreeDays, and any other lead time gives
        // OneDay.
        val parsedDayReminder = if (dualScheduleEnabled) {
            ReminderDayOffset.entries.firstOrNull { it.days == dayReminderOffsetDays }
                ?: ReminderDayOffset.OneDay
        } else {
            when (parsedLeadTime) {
                ReminderLeadTime.ThreeDaysBefore -> ReminderDayOffset.ThreeDays
                else -> ReminderDayOffset.OneDay
            }
        }
        // Hour offsets are matched on exact hours. A deadline's stored 0, or any value with no
        // matching entry, falls back to OneHour.
        val parsedHourReminder = if (dualScheduleEnabled) {
            ReminderHourOffset.entries.firstOrNull { it.hours == hourReminderOffsetHours }
                ?: ReminderHourOffset.OneHour
        } else {
            ReminderHourOffset.OneHour
        }
        // The stored title, due and notify times, timestamps and deadline rule metadata are not
        // carried into the draft. Calling toEntity again recomputes them, except dueAtEpochMillis,
        // which the caller must pass again.
        return LegalReminderDraft(
            kind = parsedKind,
            clientName = clientName,
            opponentName = opponentName.orEmpty(),
            hearingSessionType = HearingSessionType.fromStored(hearingSessionType)
                ?: HearingSessionType.CourtHearing,
            hearingDate = hearingDate.orEmpty(),
            hearingTime = hearingTime.orEmpty(),
            branchName = branchName.orEmpty(),
            enforcementOfficerName = enforcementOfficerName.orEmpty(),
            enforcementDeskNumber = enforcementDeskNumber.orEmpty(),
            archiveNumber = archiveNumber.orEmpty(),
            linkedClientId = linkedClientId,
            linkedCaseId = linkedCaseId,
            primaryAttachmentId = primaryAttachmentId,
            caseTitleSnapshot = caseTitleSnapshot.orEmpty(),
            caseArchiveNumberSnapshot = caseArchiveNumberSnapshot.orEmpty(),
            attachmentSummarySnapshot = attachmentSummarySnapshot.orEmpty(),
            deadlineSubject = parsedSubject,
            customDeadlineTitle = customDeadlineTitle.orEmpty(),
            notificationReceiptDate = notificationReceiptDate.orEmpty(),
            actionDate = actionDate.orEmpty(),
            isImportant = isImportant,
            leadTime = parsedLeadTime,
            dayReminder = parsedDayReminder,
            hourReminder = parsedHourReminder,
            note = note.orEmpty()
        )
    }
}
