/*
 * State of an SMS credit top-up payment intent: id, status, optional payment URL, rial amounts
 * including VAT, and failure code.
 */
package com.galtator.app.sms

data class SmsTopUpIntentDto(
    val intentId: String,
    val status: String,
    val paymentUrl: String? = null,
    val amountRial: Long? = null,
    val creditAmountRial: Long? = null,
    val vatPercent: Int? = null,
    val vatAmountRial: Long? = null,
    val paymentAmountRial: Long? = null,
    val failureCode: String? = null,
)
