package com.galtator.app.data.backend

import com.galtator.app.data.deadline.DeadlineRuleDto
import com.galtator.app.data.deadline.DeadlineRulesSyncResponse
import com.galtator.app.data.deadline.OfficialHolidayDto
import com.galtator.app.data.deadline.OfficialHolidaySnapshotDto
import com.galtator.app.domain.backend.BackendError
import com.galtator.app.domain.backend.BackendErrorCategory
import com.galtator.app.domain.backend.BackendResult
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

class GaltaTorBackendApi(
    private val configuration: BackendApiConfiguration,
    private val now: () -> Long
) {
    private fun mapHttpResult(
        result: BackendResult<BackendHttpResponse>,
        allowEmptySuccess: Boolean
    ): BackendResult<BackendRawPayload> = when (result) {
        is BackendResult.Failure -> result
        is BackendResult.Success -> {
            val response = result.value
            when {
                response.statusCode !in 200..299 -> BackendResult.Failure(mapHttpError(response))
                // A blank body on a 2xx reply counts as a serialization failure unless the caller
                // allows empty success. Non-2xx statuses are checked first, so an empty error
                // reply still goes through mapHttpError.
                !allowEmptySuccess && response.bodyUtf8.isBlank() -> serializationFailure(
                    response.requestId,
                    "Backend پاسخ خالی و غیرمنتظره برگرداند."
                )
                else -> BackendResult.Success(
                    BackendRawPayload(
                        bodyUtf8 = response.bodyUtf8,
                        statusCode = response.statusCode,
                        requestId = response.requestId,
                        remoteVersion = result.remoteVersion
                    ),
                    requestId = response.requestId,
                    remoteVersion = result.remoteVersion
                )
            }
        }
    }

    private fun mapHttpError(response: BackendHttpResponse): BackendError {
        // Error bodies may not be JSON, such as an HTML error page. Parsing failure yields null,
        // so the code falls back to "HTTP_<status>", e.g. "HTTP_503", and the message falls back
        // to the category default.
        val body = runCatching { JSONObject(response.bodyUtf8) }.getOrNull()
        val code = body?.optString("code")?.takeIf(String::isNotBlank) ?: "HTTP_${response.statusCode}"
        // The header name is matched case-insensitively, and only its first value is read. Only
        // the integer-seconds form parses; any other form gives null, leaving retryAfterMs null.
        val retryAfterSeconds = response.headers.entries
            .firstOrNull { it.key.equals("Retry-After", ignoreCase = true) }
            ?.value
            ?.firstOrNull()
            ?.toLongOrNull()
        // 400 and 422 both map to VALIDATION, and 409 and 412 both map to CONFLICT, so callers
        // cannot tell them apart by category alone.
        val category = when (response.statusCode) {
            400, 422 -> BackendErrorCategory.VALIDATION
            401 -> BackendErrorCategory.UNAUTHORIZED
            403 -> BackendErrorCategory.FORBIDDEN
            404 -> BackendErrorCategory.NOT_FOUND
            409, 412 -> BackendErrorCategory.CONFLICT
            429 -> BackendErrorCategory.RATE_LIMITED
            in 500..599 -> BackendErrorCategory.SERVER
            else -> BackendErrorCategory.UNKNOWN
        }
        val defaultMessage = when (category) {
            BackendErrorCategory.VALIDATION -> "داده ارسالی توسط Backend پذیرفته نشد."
            BackendErrorCategory.UNAUTHORIZED -> "نشست کاربری معتبر نیست."
            BackendErrorCategory.FORBIDDEN -> "دسترسی Backend برای این عملیات مجاز نیست."
            BackendErrorCategory.NOT_FOUND -> "منبع در Backend پیدا نشد."
            BackendErrorCategory.CONFLICT -> "نسخه محلی و Backend با یکدیگر تعارض دارند."
            BackendErrorCategory.RATE_LIMITED -> "تعداد درخواست\u200cها زیاد است؛ عملیات دوباره تلاش می\u200cشود."
            BackendErrorCategory.SERVER -> "Backend موقتاً دچار خطا شده است."
            else -> "پاسخ Backend ناموفق بود."
        }
        return BackendError(
            category = category,
            code = code,
            messageFa = body?.optString("messageFa")?.takeIf(String::isNotBlank) ?: defaultMessage,
            retryable = category in setOf(BackendErrorCategory.RATE_LIMITED, BackendErrorCategory.SERVER),
            statusCode = response.statusCode,
            requestId = response.requestId,
            // Retry-After is given in seconds
            retryAfterMs = retryAfterSeconds?.times(1000L)
        )
    }

    /**
     * The get* calls throw JSONException when a required field is missing or has the wrong type,
     * so one malformed rule fails the whole catalog. Absent optional fields default to
     * jurisdiction "IR", manual review required, and active.
     */
    private fun parseDeadlineCatalog(json: JSONObject): DeadlineRulesSyncResponse {
        val rulesJson = json.getJSONArray("rules")
        val rules = buildList {
            for (index in 0 until rulesJson.length()) {
                val item = rulesJson.getJSONObject(index)
                add(
                    DeadlineRuleDto(
                        ruleId = item.getString("ruleId"),
                        subject = item.getString("subject"),
                        title = item.getString("title"),
                        explanation = item.getString("explanation"),
                        defaultCalendarDays = item.optNullableInt("defaultCalendarDays"),
                        suggestedLeadTime = item.getString("suggestedLeadTime"),
                        version = item.getString("version"),
                        jurisdiction = item.optString("jurisdiction", "IR"),
                        calendarPolicy = item.optString(
                            "calendarPolicy",
                            "ShiftForwardOnKnownNonWorkingDay"
                        ),
                        effectiveFromJalali = item.optString("effectiveFromJalali"),
                        effectiveToJalali = item.optString("effectiveToJalali"),
                        updatedAtEpochMillis = item.optNullableLong("updatedAtEpochMillis"),
                        requiresManualReview = item.optBoolean("requiresManualReview", true),
                        isActive = item.optBoolean("isActive", true)
                    )
                )
            }
        }
        val holidaySnapshotJson = json.getJSONObject("holidaySnapshot")
        // A missing holidays array gives an empty list, but holidaySnapshot itself is required.
        val holidaysJson = holidaySnapshotJson.optJSONArray("holidays") ?: JSONArray()
        val holidays = buildList {
            for (index in 0 until holidaysJson.length()) {
                val holiday = holidaysJson.getJSONObject(index)
                add(
                    OfficialHolidayDto(
                        title = holiday.getString("title"),
                        year = holiday.optNullableInt("year"),
                        month = holiday.getInt("month"),
                        day = holiday.getInt("day"),
                        isNationalHoliday = holiday.optBoolean("isNationalHoliday", true),
                        sourceReference = holiday.optString("sourceReference")
                    )
                )
            }
        }
        return DeadlineRulesSyncResponse(
            catalogVersion = json.getString("catalogVersion"),
            jurisdiction = json.optString("jurisdiction", "IR"),
            source = json.optString("source", "GaltaTor Backend"),
            fetchedAtEpochMillis = json.optLong("fetchedAtEpochMillis", now()),
            rules = rules,
            holidaySnapshot = OfficialHolidaySnapshotDto(
                version = holidaySnapshotJson.getString("version"),
                sourceTitle = holidaySnapshotJson.getString("sourceTitle"),
                syncedAtEpochMillis = holidaySnapshotJson.optLong(
                    "syncedAtEpochMillis",
                    now()
                ),
                holidays = holidays,
                disclaimer = holidaySnapshotJson.optString("disclaimer")
            ),
            disclaimer = json.optString("disclaimer")
        )
    }

    private fun commonHeaders(requestId: String) = mapOf(
        "X-Request-ID" to requestId,
        "X-Client-Version" to configuration.clientVersion,
        "X-Client-Platform" to configuration.platform
    )

    /**
     * URLEncoder applies form encoding, so a space becomes "+", e.g. "a b" becomes "a+b".
     */
    private fun encode(value: String): String = URLEncoder.encode(value, Charsets.UTF_8.name())

    /**
     * No HTTP status applies to a payload that could not be read, and it is never retried.
     */
    private fun <T> serializationFailure(
        requestId: String?,
        message: String
    ): BackendResult<T> = BackendResult.Failure(
        BackendError(
            category = BackendErrorCategory.SERIALIZATION,
            code = "INVALID_BACKEND_PAYLOAD",
            messageFa = message,
            retryable = false,
            statusCode = null,
            requestId = requestId
        )
    )
}
