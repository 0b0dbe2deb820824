/*
 * Serves as the repository's default backend, and every call throws IllegalStateException. Balance
 * syncs, top-up requests and reconciliation therefore fail until a working gateway is passed to
 * the repository.
 */
package com.galtator.app.sms

class UnavailableSmsWalletBackendGateway : SmsWalletBackendGateway {
    private fun unavailable(): Nothing = throw IllegalStateException("سرویس کیف پول پیامکی در این نسخه پیکربندی نشده است.")
    override suspend fun fetchBalance(workspaceId: String): SmsWalletBalanceDto = unavailable()
    override suspend fun createTopUpIntent(workspaceId: String, amountRial: Long, idempotencyKey: String): SmsTopUpIntentDto = unavailable()
    override suspend fun fetchTopUpIntent(workspaceId: String, intentId: String): SmsTopUpIntentDto = unavailable()
    override suspend fun verifyTopUpIntent(workspaceId: String, intentId: String, authority: String): SmsTopUpIntentDto = unavailable()
}
