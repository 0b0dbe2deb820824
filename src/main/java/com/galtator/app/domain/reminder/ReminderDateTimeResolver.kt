/*
 * Turns a reminder draft's Jalali date and time text into an epoch-millis due time.
 * resolveDueAtEpochMillis picks the fields by draft kind and parses them through
 * PersianNumberNormalizer and JalaliDateConverter. It then reads the local date-time in zoneId.
 */
package com.galtator.app.domain.reminder

import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.model.LegalReminderKind
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

class ReminderDateTimeResolver(private val zoneId: ZoneId = LEGAL_TIME_ZONE) {
    fun resolveDueAtEpochMillis(draft: LegalReminderDraft): Long {
        val dateTime = when (draft.kind) {
            LegalReminderKind.Hearing -> LocalDateTime.of(
                parseJalaliDate(draft.hearingDate),
                parseTime(draft.hearingTime),
            )
            // Deadlines have no time field and are fixed at 09:00 local time.
            LegalReminderKind.Deadline -> LocalDateTime.of(
                parseJalaliDate(draft.actionDate),
                LocalTime.of(9, 0),
            )
        }
        return dateTime.atZone(zoneId).toInstant().toEpochMilli()
    }

    fun parseJalaliDate(value: String): LocalDate {
        // Dash and dot are also accepted as separators, and empty pieces are dropped, so both
        // "1403-08-21" and "1403//08/21" yield three parts.
        val parts = PersianNumberNormalizer.normalize(value)
            .replace('-', '/')
            .replace('.', '/')
            .split('/')
            .filter { it.isNotBlank() }
        require(parts.size == 3) { "فرمت تاریخ باید به‌صورت ۱۴۰۳/۰۸/۲۱ باشد." }
        // toInt throws NumberFormatException for a non-numeric piece. No check of the month or day
        // range happens here.
        val year = parts[0].toInt()
        val month = parts[1].toInt()
        val day = parts[2].toInt()
        return JalaliDateConverter.toGregorianDate(year, month, day)
    }

    fun parseTime(value: String): LocalTime {
        val parts = PersianNumberNormalizer.normalize(value)
            .replace('٫', ':')
            .replace('.', ':')
            .split(':')
            .filter { it.isNotBlank() }
        // One or two parts are accepted: "9" gives 09:00 and "10.30" gives 10:30. LocalTime.of
        // rejects an hour above 23 or a minute above 59.
        require(parts.size in 1..2) { "فرمت ساعت باید به‌صورت ۱۰:۳۰ باشد." }
        return LocalTime.of(parts[0].toInt(), parts.getOrNull(1)?.toInt() ?: 0)
    }

    companion object {
        /**
         * This zone is used for every conversion unless a caller passes another.
         */
        val LEGAL_TIME_ZONE: ZoneId = ZoneId.of("Asia/Tehran")
    }
}
