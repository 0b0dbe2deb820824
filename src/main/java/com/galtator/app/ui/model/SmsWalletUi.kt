/*
 * Holds SMS wallet amounts in toman, all zero by default.
 */
package com.galtator.app.ui.model

data class SmsWalletUi(
    val balanceToman: Long = 0L,
    val reservedToman: Long = 0L,
    val availableToman: Long = 0L,
    val lowBalanceThresholdToman: Long = SMS_WALLET_LOW_BALANCE_WARNING_TOMAN,
    val lastSyncedText: String = "هنوز همگام\u200cسازی نشده",
    val isLowBalance: Boolean = false
)
