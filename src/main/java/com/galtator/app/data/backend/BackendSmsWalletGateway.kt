/*
 * Adapts the backend API to the SMS wallet gateway. Each method first maps the local workspace id
 * to its remote id through the API, then makes one call and unwraps the result: a success returns
 * its value, and a failure throws BackendGatewayException with the error's code, messageFa and
 * retryable flag. Top-up creation differs because it builds its own JSON body and posts it through
 * the queued-operation call with the caller's idempotency key. It then parses the response itself
 * and falls back to the request's values where fields are missing.
 */
package com.galtator.app.data.backend

import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.sms.SmsTopUpIntentDto
import com.galtator.app.sms.SmsWalletBackendGateway
import com.galtator.app.sms.SmsWalletBalanceDto
import java.net.URLEncoder
import org.json.JSONObject

class BackendSmsWalletGateway(private val api: GaltaTorBackendApi) : SmsWalletBackendGateway {
    override suspend fun fetchBalance(workspaceId: String): SmsWalletBalanceDto {
        val remote = api.remoteWorkspaceId(workspaceId)
        return when (val result = api.fetchSmsWallet(remote)) {
            is BackendResult.Success -> result.value
            is BackendResult.Failure -> throw BackendGatewayException(result.error.code, result.error.messageFa, result.error.retryable)
        }
    }

    override suspend fun createTopUpIntent(workspaceId: String, amountRial: Long, idempotencyKey: String): SmsTopUpIntentDto {
        val remote = api.remoteWorkspaceId(workspaceId)
        // The package id is derived from the amount, so 50000 gives "sms-topup-50000". The
        // accepted VAT percent is always sent as 10, in IRR.
        val payload = JSONObject()
            .put("packageId", "sms-topup-$amountRial")
            .put("amountRial", amountRial)
            .put("vatPercentAccepted", 10L)
            .put("currency", "IRR")
            .toString()
        // The remote id is URL-encoded so characters such as "/" or spaces cannot alter the
        // request path.
        val path = "v1/workspaces/${URLEncoder.encode(remote, Charsets.UTF_8.name())}/sms-wallet/top-up-intents"
        return when (val result = api.executeQueuedOperation("POST", path, payload, idempotencyKey)) {
            is BackendResult.Success -> {
                val json = JSONObject(result.value.bodyJson)
                SmsTopUpIntentDto(
                    intentId = json.getString("intentId"),
                    status = json.optString("status", "created"),
                    paymentUrl = json.optString("paymentUrl").takeIf { it.startsWith("https://") },
                    amountRial = if (json.has("amountRial")) json.optLong("amountRial") else amountRial,
                    creditAmountRial = if (json.has("creditAmountRial")) json.optLong("creditAmountRial") else amountRial,
                    vatPercent = json.optInt("vatPercent", 10),
                    vatAmountRial = json.optLong("vatAmountRial").takeIf { json.has("vatAmountRial") },
                    paymentAmountRial = json.optLong("paymentAmountRial").takeIf { json.has("paymentAmountRial") },
                )
            }
            is BackendResult.Failure -> throw BackendGatewayException(result.error.code, result.error.messageFa, result.error.retryable)
        }
    }

    override suspend fun fetchTopUpIntent(workspaceId: String, intentId: String): SmsTopUpIntentDto {
        val remote = api.remoteWorkspaceId(workspaceId)
        return when (val result = api.fetchSmsTopUpIntent(remote, intentId)) {
            is BackendResult.Success -> result.value
            is BackendResult.Failure -> throw BackendGatewayException(result.error.code, result.error.messageFa, result.error.retryable)
        }
    }

    override suspend fun verifyTopUpIntent(workspaceId: String, intentId: String, authority: String): SmsTopUpIntentDto {
        val remote = api.remoteWorkspaceId(workspaceId)
        return when (val result = api.verifySmsTopUpIntent(remote, intentId, authority)) {
            is BackendResult.Success -> result.value
            is BackendResult.Failure -> throw BackendGatewayException(result.error.code, result.error.messageFa, result.error.retryable)
        }
    }
}
