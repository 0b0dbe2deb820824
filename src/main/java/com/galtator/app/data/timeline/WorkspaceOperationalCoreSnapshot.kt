/*
 * Collects reminder, SMS delivery, extraction apply audit, extraction job and permission audit
 * rows into an OperationalSnapshot; buildWorkspaceOperationalSnapshot then attaches client portal
 * audits through copy.
 */
package com.galtator.app.data.timeline

import com.galtator.app.data.casefile.AttachmentExtractionJobEntity
import com.galtator.app.data.collaboration.PermissionAuditLogEntity
import com.galtator.app.data.extraction.ExtractionApplyAuditEntity
import com.galtator.app.data.reminder.LegalReminderEntity
import com.galtator.app.data.reminder.ReminderSmsDeliveryLogEntity

/**
 * Same body as buildCaseOperationalCoreSnapshot: lists pass through unfiltered, with
 * reminderSmsDeliveryLogs mapped to smsLogs and extractionApplyAudits to applyAudits.
 */
internal fun buildWorkspaceOperationalCoreSnapshot(
    reminders: List<LegalReminderEntity>,
    reminderSmsDeliveryLogs: List<ReminderSmsDeliveryLogEntity>,
    extractionApplyAudits: List<ExtractionApplyAuditEntity>,
    extractionJobs: List<AttachmentExtractionJobEntity>,
    permissionAuditLogs: List<PermissionAuditLogEntity>
): CaseTimelineRepository.OperationalSnapshot {
    // clientPortalAudits is omitted and takes the default declared by OperationalSnapshot.
    return CaseTimelineRepository.OperationalSnapshot(
        reminders = reminders,
        smsLogs = reminderSmsDeliveryLogs,
        applyAudits = extractionApplyAudits,
        extractionJobs = extractionJobs,
        permissionAudits = permissionAuditLogs
    )
}
