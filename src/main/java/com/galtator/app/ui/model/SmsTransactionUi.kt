/*
 * Carries one SMS transaction as preformatted text, with a credit flag beside the free-form kind.
 */
package com.galtator.app.ui.model

data class SmsTransactionUi(
    val title: String,
    val amountText: String,
    val balanceAfterText: String,
    val dateText: String,
    val description: String,
    val kind: String,
    val isCredit: Boolean
)
