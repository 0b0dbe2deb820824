/*
 * Returns true only when the future SMS reminder count is above zero and no restorable session
 * exists.
 */
package com.galtator.app.ui.model

object ReminderSmsSessionRecoveryPolicy {
    fun shouldPrompt(
        futureSmsReminderCount: Int,
        hasRestorableSession: Boolean,
    ): Boolean = futureSmsReminderCount > 0 && !hasRestorableSession
}
