/*
 * Immutable value holding a workspace's pending top-up: intent, authority and amount in rial.
 */
package com.galtator.app.sms

data class PendingSmsTopUp(
    val workspaceId: String,
    val intentId: String,
    val authority: String,
    val amountRial: Long,
)
