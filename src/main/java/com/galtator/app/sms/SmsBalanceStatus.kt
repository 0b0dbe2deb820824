/*
 * Holds an SMS credit balance and decides whether a reminder can be sent.
 */
package com.galtator.app.sms

data class SmsBalanceStatus(
    val availableCredits: Int,
    val reservedCredits: Int = 0,
    val minimumCreditsPerReminder: Int = 1
) {
    /**
     * Example: 5 available, 4 reserved, minimum 1 gives 1 >= 1, so true.
     */
    val canSendReminderSms: Boolean
        get() = availableCredits - reservedCredits >= minimumCreditsPerReminder
}
