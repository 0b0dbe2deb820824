/*
 * Builds the text of a reminder SMS: a heading with the subject, labelled lines for whichever
 * client, opponent, branch and archive values are non-blank, then the deadline's action date or
 * the hearing's date and time, and last the website line. The lines are joined with newlines and
 * cut to a fixed length.
 */
package com.galtator.app.sms

import com.galtator.app.data.reminder.LegalReminderEntity
import com.galtator.app.ui.model.HearingSessionType

object ReminderSmsTextFactory {
    private const val MAX_LENGTH = 470
    private const val WEBSITE = "courtreminder.example"

    fun create(reminder: LegalReminderEntity): String {
        // Only the exact kind "Deadline" selects the deadline subject and date line; every other
        // kind is treated as a hearing.
        val isDeadline = reminder.kind == "Deadline"
        val subject = when {
            isDeadline -> reminder.title.takeIf { it.isNotBlank() } ?: "حقوقی"
            HearingSessionType.fromStored(reminder.hearingSessionType) ==
                HearingSessionType.EnforcementSession ->
                "پیگیری اجرای احکام"
            else -> reminder.title.takeIf { it.isNotBlank() } ?: "حقوقی"
        }
        val lines = buildList {
            add("لگال پلاس — یادآوری $subject")
            reminder.clientName.takeIf { it.isNotBlank() }?.let { add("موکل: $it") }
            reminder.opponentName?.takeIf { !it.isNullOrBlank() }?.let { add("طرف دعوا: $it") }
            reminder.branchName?.takeIf { !it.isNullOrBlank() }?.let { add("شعبه: $it") }
            reminder.archiveNumber?.takeIf { !it.isNullOrBlank() }?.let {
                add("بایگانی: $it")
            }
            if (isDeadline) {
                reminder.actionDate?.takeIf { it.isNotBlank() }?.let {
                    add("پایان مهلت اقدام: $it")
                }
            } else {
                reminder.hearingDate?.takeIf { it.isNotBlank() }?.let { add("تاریخ: $it") }
                reminder.hearingTime?.takeIf { it.isNotBlank() }?.let { add("ساعت: $it") }
            }
            add(WEBSITE)
        }
        // take cuts by characters, so an over-long body loses its website line first and may stop
        // mid-line.
        return lines.joinToString("\n").take(MAX_LENGTH)
    }
}
