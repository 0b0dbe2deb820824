/*
 * Sets the central session flag to false and counts the reminders due for delivery sync that have
 * SMS turned on. It then asks the policy whether to prompt, given that count and whether the
 * backend can restore a session.
 */
package com.galtator.app.navigation

import androidx.compose.runtime.MutableState
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.reminder.LegalReminderDao
import com.galtator.app.ui.model.ReminderSmsSessionRecoveryPolicy
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes each authentication-required signal of the backend: the central session has ended, so the
 * SMS session recovery guard is worked out again from the reminders that still need SMS delivery.
 */
internal class SessionRecoveryCollector(
    private val reminderDao: LegalReminderDao,
    private val backendApi: GaltaTorBackendApi,
    private val centralSessionActive: MutableState<Boolean>,
    private val smsSessionRecoveryRequired: MutableState<Boolean>,
    private val smsSessionRecoveryDismissedThisRun: MutableState<Boolean>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        centralSessionActive.value = false
        val eligibleReminderCount = reminderDao.remindersNeedingDeliverySync(System.currentTimeMillis()).count { it.smsEnabled }
        smsSessionRecoveryRequired.value = ReminderSmsSessionRecoveryPolicy.shouldPrompt(
            eligibleReminderCount,
            backendApi.hasRestorableSession()
        )
        // When no prompt is needed, the dismissed flag is cleared, so a later need for recovery
        // shows the prompt again in the same run.
        if (!smsSessionRecoveryRequired.value) {
            smsSessionRecoveryDismissedThisRun.value = false
        }
    }
}
