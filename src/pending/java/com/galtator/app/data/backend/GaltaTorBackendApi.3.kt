package com.galtator.app.data.backend

import com.galtator.app.domain.backend.BackendError
import com.galtator.app.domain.backend.BackendErrorCategory
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.clientportal.ClientPortalDownloadTicket
import com.galtator.app.domain.clientportal.ClientPortalInviteCreated
import com.galtator.app.domain.clientportal.ClientPortalInviteDraft
import com.galtator.app.domain.clientportal.ClientPortalInvitePolicy
import com.galtator.app.domain.clientportal.ClientPortalInviteSummary
import com.galtator.app.sms.ReminderSmsReceipt
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

class GaltaTorBackendApi {
    suspend fun createClientPortalInvite(workspaceId: String, draft: ClientPortalInviteDraft): BackendResult<ClientPortalInviteCreated> {
        // Validation runs before any request is sent; all messages are joined with spaces into one
        // non-retryable failure.
        val validationErrors = ClientPortalInvitePolicy.validationErrors(draft)
        if (validationErrors.isNotEmpty()) {
            return BackendResult.Failure(
                BackendError(
                    category = BackendErrorCategory.VALIDATION,
                    code = "PORTAL_INVITE_INVALID",
                    message = validationErrors.joinToString(" "),
                    retryable = false,
                ),
            )
        }

        return executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(workspaceId)}/client-portal/invites",
            bodyJson = draft.toBackendJson(),
            idempotencyKey = "portal-invite-$workspaceId-${UUID.randomUUID()}",
        ).mapSuccess("پاسخ ساخت لینک موکل معتبر نبود.") { payload ->
            JSONObject(payload.bodyJson).toClientPortalInviteCreated()
        }
    }

    /**
     * A fresh UUID per call keeps each resend's key distinct from earlier resends of the same
     * invite.
     */
    suspend fun resendClientPortalInvite(workspaceId: String, inviteId: String): BackendResult<ClientPortalInviteCreated> =
        executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(workspaceId)}/client-portal/invites/${encode(inviteId)}/resend-sms",
            bodyJson = "{}",
            idempotencyKey = "portal-invite-resend-$inviteId-${UUID.randomUUID()}",
        ).mapSuccess("پاسخ ارسال مجدد لینک موکل معتبر نبود.") { payload ->
            JSONObject(payload.bodyJson).toClientPortalInviteCreated()
        }

    suspend fun fetchClientPortalInvites(workspaceId: String): BackendResult<List<ClientPortalInviteSummary>> =
        executeAuthorized(
            method = "GET",
            path = "v1/workspaces/${encode(workspaceId)}/client-portal/invites",
            bodyJson = null,
        ).mapSuccess("فهرست لینک\u200cهای موکل معتبر نبود.") { payload ->
            val array: JSONArray = JSONObject(payload.bodyJson).optJSONArray("items") ?: JSONArray()
            // A missing "items" array yields an empty list; a non-object element throws, which
            // mapSuccess turns into a serialization failure.
            List(array.length()) { index -> array.getJSONObject(index).toClientPortalInviteSummary() }
        }

    suspend fun revokeClientPortalInvite(workspaceId: String, inviteId: String): BackendResult<BackendRawPayload> =
        executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(workspaceId)}/client-portal/invites/${encode(inviteId)}/revoke",
            bodyJson = "{}",
            idempotencyKey = "portal-invite-revoke-$inviteId",
        )

    suspend fun reviewClientPortalUpload(
        workspaceId: String,
        uploadId: String,
        approved: Boolean,
        rejectionReason: String? = null,
    ): BackendResult<BackendRawPayload> {
        val body = JSONObject().put("decision", if (approved) "APPROVED" else "REJECTED")
        // A reason is sent only on rejection, trimmed and cut to 500 characters; a null or blank
        // reason leaves the field out.
        if (!approved) rejectionReason?.trim()?.takeIf(String::isNotBlank)?.let { reason ->
            body.put("reason", reason.take(500))
        }
        return executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(workspaceId)}/client-portal/uploads/${encode(uploadId)}/review",
            bodyJson = body.toString(),
            idempotencyKey = "portal-upload-review-$uploadId-${if (approved) "approved" else "rejected"}",
        )
    }

    suspend fun fetchClientPortalPreviewTicket(workspaceId: String, uploadId: String): BackendResult<ClientPortalDownloadTicket> =
        executeAuthorized(
            method = "GET",
            path = "v1/workspaces/${encode(workspaceId)}/client-portal/uploads/${encode(uploadId)}/preview-url",
            bodyJson = null,
        ).mapSuccess("پاسخ پیش\u200cنمایش سند معتبر نبود.") { payload ->
            JSONObject(payload.bodyJson).toClientPortalDownloadTicket()
        }

    suspend fun markClientPortalUploadFetched(workspaceId: String, uploadId: String): BackendResult<BackendRawPayload> =
        executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(workspaceId)}/client-portal/uploads/${encode(uploadId)}/fetched",
            bodyJson = "{}",
            idempotencyKey = "portal-upload-fetched-$uploadId",
        )

    suspend fun fetchClientPortalDownloadTicket(workspaceId: String, uploadId: String): BackendResult<ClientPortalDownloadTicket> =
        executeAuthorized(
            method = "GET",
            path = "v1/workspaces/${encode(workspaceId)}/client-portal/uploads/${encode(uploadId)}/download-url",
            bodyJson = null,
        ).mapSuccess("پاسخ دریافت سند معتبر نبود.") { payload ->
            JSONObject(payload.bodyJson).toClientPortalDownloadTicket()
        }

    /**
     * Sends a reminder SMS without a reminder key, slot or trigger time.
     */
    suspend fun sendReminderSms(
        workspaceId: String,
        sourceId: String,
        message: String,
    ): BackendResult<ReminderSmsReceipt> =
        sendReminderSms(
            workspaceId = workspaceId,
            sourceId = sourceId,
            reminderKey = null,
            slot = null,
            triggerAtEpochMillis = null,
            message = message,
        )

    // Parses a successful payload; a parse error becomes a serialization failure with the given message.
    private inline fun <T> BackendResult<BackendRawPayload>.mapSuccess(
        invalidMessage: String,
        transform: (BackendRawPayload) -> T,
    ): BackendResult<T> = when (this) {
        is BackendResult.Failure -> this
        is BackendResult.Success -> runCatching { transform(value) }.fold(
            onSuccess = { parsed -> BackendResult.Success(parsed, value.requestId, value.remoteVersion) },
            onFailure = { serializationFailure(value.requestId, invalidMessage) },
        )
    }
}
