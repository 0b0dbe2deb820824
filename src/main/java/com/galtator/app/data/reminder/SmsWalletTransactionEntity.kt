package com.galtator.app.data.reminder

/**
 * Only type, amount, balanceAfter and description have no defaults, so every caller must supply
 * them.
 */
data class SmsWalletTransactionEntity(
    val id: Long = 0,
    val workspaceId: String = "default_workspace",
    val type: String,
    val amount: Long,
    val balanceAfter: Long,
    val referenceId: String? = null,
    val description: String,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
)
