/*
 * Sends one reminder's SMS through the backend for a single delivery slot and maps the backend
 * result to an SmsSendResult. The slot is found again from the reminder's current delivery plan,
 * so a schedule that has changed is reported as a failure without any backend call. A failed full
 * request may be retried once with a shorter payload, and that retry's result is the one returned.
 */
package com.galtator.app.sms

import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.reminder.LegalReminderEntity
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.backend.safeDiagnosticDetail
import com.galtator.app.notifications.ReminderDeliveryPlan

/**
 * workspaceId defaults to "default_workspace" when the caller gives none.
 */
class BackendSmsReminderGateway(
    private val api: GaltaTorBackendApi,
    private val workspaceId: String = "default_workspace"
) : SmsReminderGateway {
    override suspend fun sendReminderSms(
        reminder: LegalReminderEntity,
        sourceId: String
    ): SmsSendResult {
        val smsText = ReminderSmsTextFactory.create(reminder)
        // Matches on sourceId among the reminder's current slots. No match gives a non-retryable
        // stale-schedule failure.
        val slot = ReminderDeliveryPlan.slots(reminder).firstOrNull { it.sourceId == sourceId }
            ?: return SmsSendResult(
                sent = false,
                failureReason = "نوبت پیامک دیگر معتبر نیست؛ یادآوری دوباره زمان‌بندی شد.",
                retryable = false,
                errorCode = "REMINDER_SMS_STALE_SCHEDULE"
            )
        // The full payload carries the reminder key, the slot and its trigger time.
        var result = api.sendReminderSms(
            workspaceId = workspaceId,
            sourceId = sourceId,
            reminderKey = ReminderDeliveryPlan.reminderKey(reminder),
            slot = slot.slot,
            triggerAtEpochMillis = slot.triggerAtEpochMillis,
            message = smsText
        )
        // Resend with the legacy payload for errors that call for it.
        if (result is BackendResult.Failure && shouldRetryReminderSmsWithLegacyPayload(result.error)) {
            // The short call sends only the workspace, source ID and text. Its result replaces the
            // first failure.
            result = api.sendReminderSms(workspaceId, sourceId, smsText)
        }
        // On Success, sent comes from the backend and may still be false. On Failure, the Persian
        // message, code, filtered detail and retryable flag are copied.
        return when (result) {
            is BackendResult.Failure -> SmsSendResult(
                sent = false,
                failureReason = result.error.messageFa,
                errorCode = result.error.code,
                diagnosticDetail = result.error.safeDiagnosticDetail(),
                retryable = result.error.retryable
            )
            is BackendResult.Success -> SmsSendResult(
                sent = result.value.sent,
                providerMessageId = result.value.providerMessageId,
                recipientMasked = result.value.recipientMasked,
                chargedRial = result.value.chargedRial,
                repeated = result.value.repeated
            )
        }
    }
}
