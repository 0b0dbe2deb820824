/*
 * Gathers reminder, SMS delivery, extraction apply audit, extraction job and permission audit rows
 * into an OperationalSnapshot; buildCaseOperationalSnapshot then adds client portal audits to it
 * through copy.
 */
package com.galtator.app.data.timeline

import com.galtator.app.data.casefile.AttachmentExtractionJobEntity
import com.galtator.app.data.collaboration.PermissionAuditLogEntity
import com.galtator.app.data.extraction.ExtractionApplyAuditEntity
import com.galtator.app.data.reminder.LegalReminderEntity
import com.galtator.app.data.reminder.ReminderSmsDeliveryLogEntity

/**
 * Lists are passed through unfiltered and unsorted; several parameter names differ from the
 * snapshot fields, e.g. reminderSmsDeliveryLogs becomes smsLogs and permissionAuditLogs becomes
 * permissionAudits.
 */
internal fun buildCaseOperationalCoreSnapshot(
    reminders: List<LegalReminderEntity>,
    reminderSmsDeliveryLogs: List<ReminderSmsDeliveryLogEntity>,
    extractionApplyAudits: List<ExtractionApplyAuditEntity>,
    extractionJobs: List<AttachmentExtractionJobEntity>,
    permissionAuditLogs: List<PermissionAuditLogEntity>
): CaseTimelineRepository.OperationalSnapshot {
    // clientPortalAudits is left out, so it takes the default that OperationalSnapshot declares
    // for it.
    return CaseTimelineRepository.OperationalSnapshot(
        reminders = reminders,
        smsLogs = reminderSmsDeliveryLogs,
        applyAudits = extractionApplyAudits,
        extractionJobs = extractionJobs,
        permissionAudits = permissionAuditLogs
    )
}
