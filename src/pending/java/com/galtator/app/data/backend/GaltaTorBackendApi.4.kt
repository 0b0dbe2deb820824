package com.galtator.app.data.backend

import com.galtator.app.domain.backend.BackendErrorCategory
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.sms.ReminderSmsReceipt
import org.json.JSONArray
import org.json.JSONObject

class GaltaTorBackendApi {
    suspend fun sendReminderSms(
        workspaceId: String,
        sourceId: String,
        reminderKey: String?,
        slot: Int?,
        triggerAtEpochMillis: Long?,
        message: String
    ): BackendResult<ReminderSmsReceipt> {
        // A non-blank workspace id from the current session wins; the argument is used only when
        // there is no session or its id is blank.
        val effectiveWorkspaceId =
            currentSession()?.workspaceId?.takeIf { it.isNotBlank() } ?: workspaceId
        val body =
            JSONObject()
                .put("sourceId", sourceId)
                .put("message", message)
        // The reminder fields are sent only as a complete set; if any one of the three is null,
        // none of them is sent.
        if (reminderKey != null && slot != null && triggerAtEpochMillis != null) {
            body
                .put("reminderKey", reminderKey)
                .put("slot", slot)
                .put("triggerAtEpochMillis", triggerAtEpochMillis)
        }
        // Using sourceId as the idempotency key means repeated sends for the same source share one
        // key.
        return executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(effectiveWorkspaceId)}/sms/reminders",
            bodyJson = body.toString(),
            idempotencyKey = sourceId
        ).mapSuccess { payload ->
            runCatching {
                // Any parse error, including a body that is not a JSON object, becomes a
                // serialization failure that keeps the request id.
                val root = JSONObject(payload.bodyJson)
                ReminderSmsReceipt(
                    sent = root.optBoolean("sent", false),
                    repeated = root.optBoolean("repeated", false),
                    providerMessageId =
                        if (root.isNull("providerMessageId")) {
                            null
                        } else {
                            root.optString("providerMessageId", null)
                        },
                    chargedRial = root.optLong("chargedRial"),
                    recipientMasked = root.optString("recipientMasked", "")
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, payload.requestId, payload.remoteVersion) },
                onFailure = { serializationFailure(payload.requestId, "پاسخ ارسال پیامک یادآوری معتبر نبود.") }
            )
        }
    }

    suspend fun syncReminderSmsSchedule(
        workspaceId: String,
        reminderKey: String,
        slots: List<ReminderSmsScheduleSlotPayload>
    ): BackendResult<ReminderSmsScheduleReceipt> {
        // This throws before any request is made.
        require(slots.isNotEmpty()) { "حداقل یک نوبت پیامک باید ثبت شود." }
        val effectiveWorkspaceId =
            currentSession()?.workspaceId?.takeIf { it.isNotBlank() } ?: workspaceId

        fun payload(includeSlotReminderKey: Boolean): String {
            val body = JSONObject().put("reminderKey", reminderKey)
            val encodedSlots =
                JSONArray().apply {
                    slots.forEach { slot ->
                        put(
                            JSONObject()
                                .put("sourceId", slot.sourceId)
                                .apply {
                                    if (includeSlotReminderKey) {
                                        put("reminderKey", slot.reminderKey)
                                    }
                                }
                                .put("slot", slot.slot)
                                .put("triggerAtEpochMillis", slot.triggerAtEpochMillis)
                                .put("message", slot.message)
                        )
                    }
                }
            body.put("slots", encodedSlots)
            return body.toString()
        }

        // Both attempts, and any later sync for the same reminder, share the key "schedule-" plus
        // reminderKey.
        suspend fun execute(bodyJson: String) =
            executeAuthorized(
                method = "POST",
                path = "v1/workspaces/${encode(effectiveWorkspaceId)}/sms/reminder-schedules",
                bodyJson = bodyJson,
                idempotencyKey = "schedule-$reminderKey"
            )

        val firstAttempt = execute(payload(includeSlotReminderKey = true))
        // A validation failure with status 400 or 422 is retried once without per-slot reminder keys.
        val result = when {
            firstAttempt is BackendResult.Failure &&
                firstAttempt.error.category == BackendErrorCategory.VALIDATION &&
                (firstAttempt.error.httpStatus == 400 || firstAttempt.error.httpStatus == 422) ->
                execute(payload(includeSlotReminderKey = false))

            else -> firstAttempt
        }
        return result.mapSuccess { payload ->
            runCatching {
                val root = JSONObject(payload.bodyJson)
                // The length of the "accepted" array takes precedence over "acceptedCount". For
                // example, two accepted entries with acceptedCount 5 give 2. If neither field is
                // present, or acceptedCount is null, the count is 0.
                val accepted = root.optJSONArray("accepted")?.length()
                    ?: if (root.has("acceptedCount") && !root.isNull("acceptedCount")) {
                        root.optInt("acceptedCount", 0)
                    } else {
                        0
                    }
                ReminderSmsScheduleReceipt(
                    reminderKey = root.optString("reminderKey", reminderKey),
                    acceptedCount = accepted
                )
            }.fold(
                onSuccess = {
                    BackendResult.Success(
                        it,
                        payload.requestId,
                        payload.remoteVersion
                    )
                },
                onFailure = {
                    serializationFailure(
                        payload.requestId,
                        "پاسخ زمان\u200cبندی پیامک معتبر نبود."
                    )
                }
            )
        }
    }

    /**
     * The idempotency key "cancel-" plus reminderKey makes repeated cancels of the same reminder
     * share one key.
     */
    suspend fun cancelReminderSmsSchedule(
        workspaceId: String,
        reminderKey: String
    ): BackendResult<Unit> =
        executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(
                currentSession()?.workspaceId?.takeIf { it.isNotBlank() } ?: workspaceId
            )}/sms/reminder-schedules/cancel",
            bodyJson = JSONObject().put("reminderKey", reminderKey).toString(),
            idempotencyKey = "cancel-$reminderKey"
        ).mapSuccess { payload ->
            BackendResult.Success(
                Unit,
                payload.requestId,
                payload.remoteVersion
            )
        }

}
