/*
 * Carries one SMS delivery log row as display-ready text fields.
 */
package com.galtator.app.ui.model

data class SmsDeliveryLogUi(
    val title: String,
    val recipientMobile: String,
    val statusTitle: String,
    val dateText: String,
    val failureReason: String
)
