/*
 * Filters with display titles that accept a transaction kind string by prefix or by exact value.
 */
package com.galtator.app.ui.screens

internal enum class WalletFilter(val title: String) {
    ALL("همه"),
    TOP_UP("شارژ"),
    SMS("پیامک"),
    REFUND("برگشت");

    fun accepts(kind: String): Boolean = when (this) {
        ALL -> true
        TOP_UP -> kind.startsWith("TOP_UP")
        SMS -> kind.startsWith("SMS_")
        // Only these two exact kinds match here.
        REFUND -> kind == "REFUND" || kind == "ADJUSTMENT"
    }
}
