/*
 * Declares the Room table "legal_reminders", where each row is one reminder. A row holds its due
 * and notify instants in epoch milliseconds, per-channel switches and SMS delivery outcome fields,
 * and optional ids of a linked client, case and attachment next to text snapshots of them. It also
 * records which deadline rule, catalog and holiday calendar produced the date, plus a review
 * status.
 */
package com.galtator.app.data.reminder

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Each listed column gets its own single-column, non-unique index, so filtering or sorting on one
 * of them avoids a full scan, at the cost of extra index writes on each insert or update.
 */
@Entity(
    tableName = "legal_reminders",
    indices = [Index("kind"), Index("dueAtEpochMillis"), Index("clientName"), Index("archiveNumber"), Index("deadlineRuleReviewStatus"), Index("deadlineCatalogVersion"), Index("deadlineHolidayCalendarVersion"), Index("linkedClientId"), Index("linkedCaseId"), Index("primaryAttachmentId")]
)
/**
 * With id left at 0, Room assigns a new row id on insert. No foreign keys are declared, so the
 * linked ids and snapshot texts are not kept in step with other tables by the database. Both
 * timestamps default to the clock when the object is built, but copy() keeps the old values, so
 * updatedAtEpochMillis must be passed explicitly on edits.
 */
data class LegalReminderEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val kind: String,
    val title: String,
    val clientName: String,
    val opponentName: String? = null,
    val hearingSessionType: String = "HEARING",
    val hearingDate: String? = null,
    val hearingTime: String? = null,
    val notificationReceiptDate: String? = null,
    val actionDate: String? = null,
    val branchName: String? = null,
    val enforcementOfficerName: String? = null,
    val enforcementDeskNumber: String? = null,
    val archiveNumber: String? = null,
    val deadlineSubject: String? = null,
    val customDeadlineTitle: String? = null,
    val leadTime: String,
    val note: String? = null,
    val dueAtEpochMillis: Long,
    val notifyAtEpochMillis: Long,
    val isImportant: Boolean = false,
    val dualScheduleEnabled: Boolean = false,
    val dayReminderOffsetDays: Int = 0,
    val hourReminderOffsetHours: Int = 0,
    val notificationEnabled: Boolean = true,
    val smsEnabled: Boolean = true,
    val smsAttemptedAtEpochMillis: Long? = null,
    val smsDeliveredAtEpochMillis: Long? = null,
    val smsFailureReason: String? = null,
    val linkedClientId: Long? = null,
    val linkedCaseId: Long? = null,
    val primaryAttachmentId: Long? = null,
    val caseTitleSnapshot: String? = null,
    val caseArchiveNumberSnapshot: String? = null,
    val attachmentSummarySnapshot: String? = null,
    val deadlineRuleId: String? = null,
    val deadlineRuleVersion: String? = null,
    val deadlineRuleSource: String? = null,
    val deadlineCatalogVersion: String? = null,
    val deadlineHolidayCalendarVersion: String? = null,
    val deadlineManualOverride: Boolean = false,
    val deadlineRuleReviewStatus: String = "UP_TO_DATE",
    val deadlineRuleReviewRequiredAtEpochMillis: Long? = null,
    val deadlineRuleReviewReason: String? = null,
    val deadlineLastAnalyzedAtEpochMillis: Long? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis(),
    val deletedAtEpochMillis: Long? = null,
)
