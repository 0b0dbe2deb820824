/*
 * Turns stored reminder entities and deadline audit-log rows into display models for the list,
 * detail, history and timeline screens. A reminder whose kind is not the hearing value is first
 * run through LegalDeadlineIntelligence.analyze against a rule catalog, which defaults to
 * LocalDeadlineRuleFallback.catalog, and the resulting analysis supplies the risk, remaining-time
 * and rule texts. Hearings skip analysis and are labelled from their stored session type. When
 * there is no analysis, the rule titles fall back to the rule metadata stored on the entity. The
 * history mapper reuses the detail mapper, so any change to detail output also shows up in history
 * items.
 */
package com.galtator.app.ui.model

import com.galtator.app.data.reminder.LegalReminderEntity
import com.galtator.app.data.reminder.LegalReminderMapper
import com.galtator.app.data.reminder.ReminderDeadlineAuditLogEntity
import com.galtator.app.domain.reminder.DeadlineRuleCatalog
import com.galtator.app.domain.reminder.LegalDeadlineIntelligence
import com.galtator.app.domain.reminder.LocalDeadlineRuleFallback

object ReminderUiMapper {
    /**
     * These are extensions declared inside an object, so callers need ReminderUiMapper in scope,
     * for example via with(ReminderUiMapper), to call them.
     */
    fun LegalReminderEntity.toListItemUi(
        deadlineCatalog: DeadlineRuleCatalog = LocalDeadlineRuleFallback.catalog,
    ): ReminderListItemUi {
        // The match is exact: any other kind string, including a different casing, is treated as a
        // deadline and analyzed.
        val isHearing = kind == "Hearing"
        // When fromStored returns null, the generic hearing label is used. This value is computed
        // for every reminder but only read for hearings.
        val sessionTitle = HearingSessionType.fromStored(hearingSessionType)?.title ?: "جلسه رسیدگی"
        val analysis = if (!isHearing) {
            // toDraft is itself an extension declared in LegalReminderMapper, which is why it is
            // called inside with.
            LegalDeadlineIntelligence.analyze(
                draft = with(LegalReminderMapper) { toDraft() },
                catalog = deadlineCatalog,
            )
        } else {
            null
        }
        // The urgency label comes from the analysis risk title when there is one. Hearings never
        // have an analysis, so they always fall back to comparing dueAtEpochMillis with the
        // current clock: a due time 1000 ms in the past gets the overdue label, and anything later
        // gets the pending label.
        return ReminderListItemUi(
            id = id,
            kindTitle = if (isHearing) sessionTitle else "مهلت‌ها و رفع نقص",
            title = title,
            clientName = clientName,
            primaryDate = if (isHearing) hearingDate.orEmpty() else actionDate.orEmpty(),
            primaryTime = if (isHearing) hearingTime.orEmpty() else "پایان مهلت",
            branchName = branchName.orEmpty(),
            archiveNumber = archiveNumber.orEmpty(),
            caseContextTitle = caseTitleSnapshot?.let { "پرونده: $it" }.orEmpty(),
            attachmentSummaryTitle = attachmentSummarySnapshot.orEmpty(),
            smsStatusTitle = when {
                // The order of these checks sets precedence. A delivery timestamp beats a recorded
                // failure, which beats the enabled flag, so a row with both a delivery time and a
                // failure reason shows as sent.
                smsDeliveredAtEpochMillis != null -> "پیامک ارسال شد"
                smsFailureReason != null -> "پیامک ارسال نشد"
                smsEnabled -> "پیامک فعال"
                else -> "پیامک غیرفعال"
            },
            notificationStatusTitle = if (notificationEnabled) "اعلان گوشی فعال" else "اعلان گوشی غیرفعال",
            urgencyTitle = analysis?.riskTitle
                ?: if (dueAtEpochMillis < System.currentTimeMillis()) "گذشته" else "در انتظار",
            icon = if (isHearing) "⚖" else "⏳",
            dueAtEpochMillis = dueAtEpochMillis,
            isImportant = isImportant,
            linkedClientId = linkedClientId,
            linkedCaseId = linkedCaseId,
        )
    }

    /**
     * This repeats the hearing check and the analysis step from toListItemUi, so a change to
     * either mapper has to be mirrored in the other.
     */
    fun LegalReminderEntity.toDetailUi(
        deadlineCatalog: DeadlineRuleCatalog = LocalDeadlineRuleFallback.catalog,
    ): ReminderDetailUi {
        val isHearing = kind == "Hearing"
        val sessionTitle = HearingSessionType.fromStored(hearingSessionType)?.title ?: "جلسه رسیدگی"
        val analysis = if (!isHearing) {
            LegalDeadlineIntelligence.analyze(
                draft = with(LegalReminderMapper) { toDraft() },
                catalog = deadlineCatalog,
            )
        } else {
            null
        }
        // An unknown stored lead time is shown as its raw value.
        val legacyLead = runCatching { ReminderLeadTime.valueOf(leadTime).title }.getOrElse { leadTime }
        // Blank case snapshots are dropped before joining, so the bullet separator appears only
        // when both the title and the archive number are present. For hearings, the rule source,
        // version and calendar titles come from the stored entity fields.
        return ReminderDetailUi(
            id = id,
            title = title,
            kindTitle = if (isHearing) sessionTitle else "مهلت‌ها و رفع نقص",
            clientName = clientName,
            opponentName = opponentName.orEmpty(),
            notificationReceiptDate = notificationReceiptDate.orEmpty(),
            actionDate = actionDate.orEmpty(),
            hearingDate = hearingDate.orEmpty(),
            hearingTime = hearingTime.orEmpty(),
            branchName = branchName.orEmpty(),
            enforcementOfficerName = enforcementOfficerName.orEmpty(),
            enforcementDeskNumber = enforcementDeskNumber.orEmpty(),
            archiveNumber = archiveNumber.orEmpty(),
            caseContextTitle = listOfNotNull(
                caseTitleSnapshot?.takeIf { it.isNotBlank() }?.let { "پرونده: $it" },
                caseArchiveNumberSnapshot?.takeIf { it.isNotBlank() }?.let { "بایگانی: $it" },
            ).joinToString(" • "),
            attachmentSummaryTitle = attachmentSummarySnapshot.orEmpty(),
            note = note.orEmpty(),
            leadTimeTitle = legacyLead,
            dayReminderTitle = if (dualScheduleEnabled) {
                // With dual scheduling on, the stored day offset is matched against the enum. A
                // value with no matching entry shows the OneDay title instead.
                ReminderDayOffset.entries.find { it.days == dayReminderOffsetDays }?.title
                    ?: ReminderDayOffset.OneDay.title
            } else {
                // With dual scheduling off, the day title reuses the lead-time text, including a
                // raw unknown value.
                legacyLead
            },
            hourReminderTitle = if (isHearing && dualScheduleEnabled) {
                // Hour offsets apply only to hearings. An unmatched stored value falls back to
                // OneHour.
                ReminderHourOffset.entries.find { it.hours == hourReminderOffsetHours }?.title
                    ?: ReminderHourOffset.OneHour.title
            } else if (isHearing) {
                // A hearing without dual scheduling always shows the OneHour title, whatever value
                // is stored.
                ReminderHourOffset.OneHour.title
            } else {
                ""
            },
            smsStatusTitle = when {
                smsDeliveredAtEpochMillis != null -> "پیامک با موفقیت ارسال شده است"
                smsFailureReason != null -> "ارسال پیامک ناموفق: $smsFailureReason"
                // Unlike the list label, the detail text includes the stored failure reason
                // verbatim.
                smsEnabled -> "پیامک روی سرور زمان‌بندی می‌شود"
                else -> "ارسال پیامک برای این یادآوری غیرفعال است"
            },
            notificationStatusTitle = if (notificationEnabled) {
                "اعلان گوشی فعال است"
            } else {
                "اعلان گوشی غیرفعال است"
            },
            isImportant = isImportant,
            dueAtEpochMillis = dueAtEpochMillis,
            deadlineRiskTitle = analysis?.riskTitle.orEmpty(),
            deadlineRemainingTitle = analysis?.remainingTitle.orEmpty(),
            deadlineSuggestedActionDate = analysis?.suggestedActionDate.orEmpty(),
            deadlineWarning = analysis?.warning.orEmpty(),
            deadlineRuleSourceTitle = analysis?.ruleSourceTitle ?: deadlineRuleSource.orEmpty(),
            deadlineRuleVersionTitle = analysis?.ruleVersionTitle
                ?: listOfNotNull(deadlineRuleId, deadlineRuleVersion).joinToString(" • "),
            deadlineCalendarSourceTitle = analysis?.calendarSourceTitle
                ?: deadlineHolidayCalendarVersion.orEmpty(),
            deadlineAuditHint = analysis?.auditTrailHint.orEmpty(),
        )
    }

    /**
     * The catalog is passed through so that history entries are analyzed the same way as the
     * detail screen.
     */
    fun LegalReminderEntity.toHistoryItemUi(
        deadlineCatalog: DeadlineRuleCatalog = LocalDeadlineRuleFallback.catalog,
    ): ReminderHistoryItemUi =
        ReminderHistoryItemUi(
            detail = toDetailUi(deadlineCatalog),
            createdAtEpochMillis = createdAtEpochMillis,
            updatedAtEpochMillis = updatedAtEpochMillis,
            deletedAtEpochMillis = deletedAtEpochMillis,
        )

    fun ReminderDeadlineAuditLogEntity.toTimelineUi(): ReminderDeadlineAuditTimelineItemUi =
        ReminderDeadlineAuditTimelineItemUi(
            eventTitle = toPersianAuditTitle(eventType),
            subjectTitle = deadlineSubject,
            ruleVersionTitle = listOfNotNull(ruleId, ruleVersion).joinToString(" • ").ifBlank {
                // The catalog version is used only when the joined rule id and rule version are
                // blank, for example when both are null.
                catalogVersion.orEmpty()
            },
            actionDateChangeTitle = listOfNotNull(
                previousActionDate?.let { "قبلی: $it" },
                appliedActionDate?.let { "اعمال‌شده: $it" },
                suggestedActionDate?.let { "پیشنهاد: $it" },
            ).joinToString(" | "),
            manualOverrideTitle = if (manualOverride) {
                "تغییر دستی کاربر ثبت شده است"
            } else {
                "مطابق پیشنهاد/متادیتای GaltaTor"
            },
            note = note.orEmpty(),
        )

    /**
     * Event types that are not listed are returned unchanged, so a new event code shows as its raw
     * string instead of failing.
     */
    private fun toPersianAuditTitle(eventType: String): String =
        when (eventType) {
            "REMINDER_CREATED" -> "ثبت یادآوری"
            "DEADLINE_SUBJECT_CHANGED" -> "تغییر موضوع موعد"
            "RECEIPT_DATE_CHANGED" -> "تغییر تاریخ وصول ابلاغ"
            "DEADLINE_METADATA_RECALCULATED" -> "بازمحاسبه متادیتای موعد"
            "RULE_UPDATE_REVIEW_REQUIRED" -> "نیازمند بازبینی پس از تغییر قاعده"
            "ACTION_DATE_CHANGED" -> "تغییر تاریخ اقدام"
            else -> eventType
        }
}
