/*
 * Immutable outcome of a reminder SMS send, with charged rial and masked recipient.
 */
package com.galtator.app.sms

data class ReminderSmsReceipt(
    val sent: Boolean,
    val repeated: Boolean,
    val providerMessageId: String?,
    val chargedRial: Long,
    val recipientMasked: String,
)
