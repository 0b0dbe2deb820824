/*
 * Declares the backend calls the SMS wallet repository uses to read a workspace balance and to
 * create, look up and verify top-up intents.
 */
package com.galtator.app.sms

interface SmsWalletBackendGateway {
    suspend fun fetchBalance(workspaceId: String): SmsWalletBalanceDto
    suspend fun createTopUpIntent(workspaceId: String, amountRial: Long, idempotencyKey: String): SmsTopUpIntentDto
    suspend fun fetchTopUpIntent(workspaceId: String, intentId: String): SmsTopUpIntentDto
    suspend fun verifyTopUpIntent(workspaceId: String, intentId: String, authority: String): SmsTopUpIntentDto
}
