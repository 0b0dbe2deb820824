/*
 * Outcome of one reminder SMS send: whether it went out, provider id, failure details, masked
 * recipient, charge and retry flags.
 */
package com.galtator.app.sms

data class SmsSendResult(
    val sent: Boolean,
    val providerMessageId: String? = null,
    val failureReason: String? = null,
    val recipientMasked: String = "",
    val chargedRial: Long = 0,
    val repeated: Boolean = false,
    val retryable: Boolean = false,
    val errorCode: String? = null,
    val diagnosticDetail: String? = null,
)
