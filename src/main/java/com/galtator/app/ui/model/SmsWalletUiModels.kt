/*
 * Defines the shared low-balance threshold and the check against it.
 */
package com.galtator.app.ui.model

const val SMS_WALLET_LOW_BALANCE_WARNING_TOMAN = 5_000L

fun isSmsWalletLowBalance(
    availableToman: Long
): Boolean {
    // Strictly less than: 4,999 counts as low, 5,000 does not.
    return availableToman < SMS_WALLET_LOW_BALANCE_WARNING_TOMAN
}
