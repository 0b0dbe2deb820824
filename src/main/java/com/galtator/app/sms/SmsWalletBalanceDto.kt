/*
 * Carries one workspace's balance figures from the backend, all in rial.
 */
package com.galtator.app.sms

data class SmsWalletBalanceDto(
    val currentBalanceRial: Long,
    val reservedBalanceRial: Long,
    val lowBalanceThresholdRial: Long,
)
