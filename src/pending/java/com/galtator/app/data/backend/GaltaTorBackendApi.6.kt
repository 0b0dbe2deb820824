package com.galtator.app.data.backend

import com.galtator.app.data.deadline.DeadlineRulesSyncRequest
import com.galtator.app.data.deadline.DeadlineRulesSyncResponse
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.sms.SmsTopUpIntentDto
import com.galtator.app.sms.SmsWalletBalanceDto
import org.json.JSONObject

class GaltaTorBackendApi {
    suspend fun fetchDeadlineCatalog(request: DeadlineRulesSyncRequest): BackendResult<DeadlineRulesSyncResponse> {
        // Null or blank values are dropped. If all three are blank, no "?" is added and the
        // request asks for the full catalog.
        val query = listOf(
            "jurisdiction" to request.jurisdiction,
            "currentCatalogVersion" to request.currentCatalogVersion,
            "currentHolidayVersion" to request.currentHolidayVersion,
        )
            .filter { (_, value) -> !value.isNullOrBlank() }
            .joinToString(separator = "&") { (key, value) -> "${encode(key)}=${encode(value.orEmpty())}" }
        // Transport failures pass through unchanged. Any parse exception becomes a serialization
        // failure that keeps the server's requestId.
        return when (
            val result = executeAuthorized(
                method = "GET",
                path = "v1/workspaces/${encode(request.workspaceId)}/deadline-rules" + if (query.isBlank()) "" else "?$query",
                body = null,
            )
        ) {
            is BackendResult.Failure -> result
            is BackendResult.Success -> runCatching { parseDeadlineCatalog(JSONObject(result.value.bodyJson)) }
                .fold(
                    onSuccess = { BackendResult.Success(it, result.value.requestId, result.value.remoteVersion) },
                    onFailure = { serializationFailure(result.value.requestId, "پاسخ قواعد موعد قابل پردازش نبود.") },
                )
        }
    }

    suspend fun fetchSmsWallet(workspaceId: String): BackendResult<SmsWalletBalanceDto> {
        return when (
            val result = executeAuthorized("GET", "v1/workspaces/${encode(workspaceId)}/sms-wallet", null)
        ) {
            is BackendResult.Failure -> result
            is BackendResult.Success -> runCatching {
                val json = JSONObject(result.value.bodyJson)
                SmsWalletBalanceDto(
                    currentBalanceRial = json.optLong("currentBalanceRial", json.optLong("currentBalance")),
                    reservedBalanceRial = json.optLong(
                        "reservedBalanceRial",
                        json.optLong("reservedBalance", 0),
                    ),
                    lowBalanceThresholdRial = json.optLong(
                        "lowBalanceThresholdRial",
                        json.optLong("lowBalanceThreshold", 50_000),
                    ),
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, result.value.requestId, result.value.remoteVersion) },
                onFailure = { serializationFailure(result.value.requestId, "پاسخ کیف پول پیامکی قابل پردازش نبود.") },
            )
        }
    }

    suspend fun fetchSmsTopUpIntent(
        workspaceId: String,
        intentId: String,
    ): BackendResult<SmsTopUpIntentDto> {
        return when (
            val result = executeAuthorized(
                "GET",
                "v1/workspaces/${encode(workspaceId)}/sms-wallet/top-up-intents/${encode(intentId)}",
                null,
            )
        ) {
            is BackendResult.Failure -> result
            is BackendResult.Success -> runCatching {
                // getString throws when intentId is absent, so a response without an id is treated
                // as unparseable rather than returned with an empty id.
                val json = JSONObject(result.value.bodyJson)
                SmsTopUpIntentDto(
                    intentId = json.getString("intentId"),
                    status = json.optString("status", "CREATED"),
                    paymentUrl = json.optString("paymentUrl").takeIf { it.startsWith("https://") },
                    amountRial = if (json.has("amountRial")) json.optLong("amountRial") else null,
                    creditAmountRial = if (json.has("creditAmountRial")) {
                        json.optLong("creditAmountRial")
                    } else {
                        null
                    },
                    vatPercent = if (json.has("vatPercent")) json.optInt("vatPercent") else null,
                    vatAmountRial = if (json.has("vatAmountRial")) json.optLong("vatAmountRial") else null,
                    paymentAmountRial = if (json.has("paymentAmountRial")) {
                        json.optLong("paymentAmountRial")
                    } else {
                        null
                    },
                    failureCode = json.optString("failureCode").takeIf { it.isNotBlank() },
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, result.value.requestId, result.value.remoteVersion) },
                onFailure = { serializationFailure(result.value.requestId, "پاسخ وضعیت پرداخت قابل پردازش نبود.") },
            )
        }
    }

    suspend fun verifySmsTopUpIntent(
        workspaceId: String,
        intentId: String,
        authority: String,
    ): BackendResult<SmsTopUpIntentDto> {
        // The authority goes in the JSON body rather than the URL.
        val response = executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(workspaceId)}/sms-wallet/top-up-intents/${encode(intentId)}/verify",
            body = JSONObject().put("authority", authority).toString(),
        )
        return when (response) {
            is BackendResult.Failure -> response
            is BackendResult.Success -> runCatching {
                // The verify response nests the intent under "intent". If that object or its
                // intentId is missing, an exception is thrown and it surfaces as a serialization
                // failure.
                val json = JSONObject(response.value.bodyJson).getJSONObject("intent")
                SmsTopUpIntentDto(
                    intentId = json.getString("intentId"),
                    status = json.optString("status", "CREATED"),
                    paymentUrl = json.optString("paymentUrl").takeIf { it.startsWith("https://") },
                    amountRial = if (json.has("amountRial")) json.optLong("amountRial") else null,
                    creditAmountRial = if (json.has("creditAmountRial")) {
                        json.optLong("creditAmountRial")
                    } else {
                        null
                    },
                    vatPercent = if (json.has("vatPercent")) json.optInt("vatPercent") else null,
                    vatAmountRial = if (json.has("vatAmountRial")) json.optLong("vatAmountRial") else null,
                    paymentAmountRial = if (json.has("paymentAmountRial")) {
                        json.optLong("paymentAmountRial")
                    } else {
                        null
                    },
                    failureCode = json.optString("failureCode").takeIf { it.isNotBlank() },
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, response.value.requestId, response.value.remoteVersion) },
                onFailure = { serializationFailure(response.value.requestId, "پاسخ تأیید پرداخت قابل پردازش نبود.") },
            )
        }
    }
}
