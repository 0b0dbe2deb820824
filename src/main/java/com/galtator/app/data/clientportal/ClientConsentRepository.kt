/*
 * Keeps one SMS consent row per client plus a history of consent events in a local DAO, and sends
 * each history event to a central backend through a sync queue. grantOrRenew and revoke update the
 * consent row, insert a history row, then pass that row with its generated id to
 * enqueueNewEvidence, which builds a JSON payload and enqueues a POST command. The two-argument
 * canSendSms checks the stored consent and also requires the consented mobile to equal the sending
 * mobile once both are canonicalized. The backfill methods enqueue stored history again under the
 * current session's workspace, marked as backfilled.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.data.backend.BackendSyncRepository
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.domain.backend.BackendOperationType
import com.galtator.app.domain.backend.BackendSyncCommand
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject
import java.util.UUID

/**
 * Both backend collaborators default to null. Without the sync repository no evidence is enqueued,
 * and without a session new events are queued under the "__UNBOUND__" workspace.
 */
class ClientConsentRepository(
    private val dao: ClientConsentDao,
    private val backendApi: GaltaTorBackendApi? = null,
    private val backendSyncRepository: BackendSyncRepository? = null
) {
    fun observeConsent(clientId: Long): Flow<ClientConsentEntity?> = dao.observeConsentForClient(clientId)

    fun observeHistory(clientId: Long): Flow<List<ClientConsentHistoryEntity>> =
        dao.observeHistoryForClient(clientId)

    suspend fun canSendSms(clientId: Long): Boolean {
        // A null count from the DAO is treated as zero, so the result is false. This overload does
        // not compare mobile numbers.
        return (dao.hasActiveConsent(clientId) ?: 0) > 0
    }

    /** normalize mobile (۹۸۹XXXX فارسی/عربی→ ۰۹XXXXXXXXX) قبل از مقایسه؛ اگر یکی نبود → false (fail-closed). */
    suspend fun canSendSms(clientId: Long, currentMobile: String?): Boolean {
        val consent = dao.getConsentForClient(clientId) ?: return false
        // Consent counts as withdrawn if the flag is off or a revoke time is set, so both must be
        // clear.
        if (!consent.isActive || consent.revokedAtEpochMillis != null) return false
        val consentMobile = canonicalMobile(consent.mobileAtConsent) ?: return false
        val sendMobile = canonicalMobile(currentMobile) ?: return false
        // For example, "+98 912 345 6789" and "۰۹۱۲۳۴۵۶۷۸۹" both canonicalize to "09123456789", so
        // they match.
        return consentMobile == sendMobile
    }

    /**
     * Re-queues the client's consent history to the central backend as backfilled evidence;
     * does nothing without a backend session or sync repository.
     */
    suspend fun backfillCentralEvidence(clientId: Long) {
        val api = backendApi ?: return
        val session = api.currentSession() ?: return
        val sync = backendSyncRepository ?: return
        // The event id is derived only from the row's fields, so enqueueing the same row again
        // yields the same idempotency key.
        dao.listHistoryForClient(clientId).forEach { enqueueCentralEvidence(it, workspaceId = session.workspaceId, sync, backfilled = true) }
    }

    suspend fun backfillAllCentralEvidence() {
        val api = backendApi ?: return
        val session = api.currentSession() ?: return
        val sync = backendSyncRepository ?: return
        dao.listAllHistory().forEach { enqueueCentralEvidence(it, workspaceId = session.workspaceId, sync, backfilled = true) }
    }

    /** Converts Persian/Arabic digits and 98/0098/9 prefixes to the 09XXXXXXXXX form; null if not a mobile number. */
    private fun canonicalMobile(value: String?): String? {
        if (value.isNullOrBlank()) return null
        // Arabic-Indic digits (U+0660–0669) and Extended Arabic-Indic digits (U+06F0–06F9) are
        // mapped to ASCII by offset. Non-digits such as '+', spaces or dashes are then dropped.
        val normalized = value.map { ch ->
            when (ch.code) {
                in 0x0660..0x0669 -> ('0' + (ch.code - 0x0660))
                in 0x06F0..0x06F9 -> ('0' + (ch.code - 0x06F0))
                else -> ch
            }
        }.filter { it.isDigit() }.joinToString("")
        // "989123456789" is turned into "09123456789" by drop(2) and then prefixing "0".
        // "00989123456789" uses drop(4) instead. Ten digits starting with 9 only gain the leading
        // "0". Any other length or prefix gives null.
        return when {
            Regex("""^09\d{9}$""").matches(normalized) -> normalized
            Regex("""^989\d{9}$""").matches(normalized) -> "0${normalized.drop(2)}"
            Regex("""^00989\d{9}$""").matches(normalized) -> "0${normalized.drop(4)}"
            Regex("""^9\d{9}$""").matches(normalized) -> "0$normalized"
            else -> null
        }
    }

    suspend fun grantOrRenew(
        clientId: Long,
        method: String,
        mobileAtConsent: String?,
        recordedBy: String?,
        consentTextVersion: String?,
        note: String? = null,
        nowEpochMillis: Long = System.currentTimeMillis()
    ) {
        val current = dao.getConsentForClient(clientId)
        // An existing row that was revoked is reactivated, but the event is logged as GRANTED, not
        // RENEWED.
        val isRenewal = current != null && current.isActive && current.revokedAtEpochMillis == null
        if (current != null) {
            // The original grant time is kept unless it is null, and the revoke time is cleared.
            // Method, mobile and note are overwritten, so a null note erases the previous one.
            dao.updateConsent(
                current.copy(
                    isActive = true,
                    method = method,
                    mobileAtConsent = mobileAtConsent,
                    recordedBy = recordedBy,
                    consentTextVersion = consentTextVersion ?: CONSENT_TEXT_VERSION_FALLBACK,
                    grantedAtEpochMillis = current.grantedAtEpochMillis ?: nowEpochMillis,
                    revokedAtEpochMillis = null,
                    note = note,
                    updatedAtEpochMillis = nowEpochMillis
                )
            )
        } else {
            dao.insertConsent(
                ClientConsentEntity(
                    clientId = clientId,
                    isActive = true,
                    method = method,
                    mobileAtConsent = mobileAtConsent,
                    recordedBy = recordedBy,
                    consentTextVersion = consentTextVersion ?: CONSENT_TEXT_VERSION_FALLBACK,
                    grantedAtEpochMillis = nowEpochMillis,
                    revokedAtEpochMillis = null,
                    note = note,
                    createdAtEpochMillis = nowEpochMillis,
                    updatedAtEpochMillis = nowEpochMillis
                )
            )
        }

        // The history row stores consentTextVersion exactly as passed, which may be null, while
        // the consent row stores the fallback. The payload applies the fallback again.
        val historyRow = ClientConsentHistoryEntity(
            clientId = clientId,
            eventType = if (isRenewal) "RENEWED" else "GRANTED",
            method = method,
            mobileAtEvent = mobileAtConsent,
            recordedBy = recordedBy,
            consentTextVersion = consentTextVersion,
            note = note,
            recordedAtEpochMillis = nowEpochMillis
        )
        // The generated id must be copied into the row because enqueueCentralEvidence skips any
        // row whose id is 0 or less.
        val historyId = dao.insertHistory(historyRow)
        enqueueNewEvidence(historyRow.copy(id = historyId))
    }

    suspend fun revoke(
        clientId: Long,
        recordedBy: String,
        note: String? = null,
        nowEpochMillis: Long = System.currentTimeMillis()
    ) {
        // If the client has no consent row, nothing is updated and no history is written.
        val current = dao.getConsentForClient(clientId) ?: return
        // Method and mobile are left in place. Unlike grantOrRenew, a null note keeps the previous
        // note.
        dao.updateConsent(
            current.copy(
                isActive = false,
                revokedAtEpochMillis = nowEpochMillis,
                note = note ?: current.note,
                updatedAtEpochMillis = nowEpochMillis
            )
        )
        // Method, mobile and text version come from the row as it was before the revoke. The note
        // is only the one passed in this call.
        val historyRow = ClientConsentHistoryEntity(
            clientId = clientId,
            eventType = "REVOKED",
            method = current.method,
            mobileAtEvent = current.mobileAtConsent,
            recordedBy = recordedBy,
            consentTextVersion = current.consentTextVersion,
            note = note,
            recordedAtEpochMillis = nowEpochMillis
        )
        val historyId = dao.insertHistory(historyRow)
        enqueueNewEvidence(historyRow.copy(id = historyId))
    }

    private suspend fun enqueueNewEvidence(history: ClientConsentHistoryEntity) {
        val sync = backendSyncRepository ?: return
        // A missing api or a missing session both lead to the "__UNBOUND__" workspace.
        val sessionWorkspace = backendApi?.currentSession()?.workspaceId
        enqueueCentralEvidence(history, workspaceId = sessionWorkspace ?: "__UNBOUND__", sync, backfilled = false)
    }

    private suspend fun enqueueCentralEvidence(
        history: ClientConsentHistoryEntity,
        workspaceId: String,
        sync: BackendSyncRepository,
        backfilled: Boolean
    ) {
        if (history.id <= 0L) return
        // nameUUIDFromBytes returns a name-based (MD5) UUID, so the same client id, history id,
        // timestamp, mobile and event type always give the same id. A null mobile contributes an
        // empty string.
        val externalEventId = UUID.nameUUIDFromBytes(
            "client-consent-history:${history.clientId}:${history.id}:${history.recordedAtEpochMillis}:${history.mobileAtEvent.orEmpty()}:${history.eventType}".toByteArray(Charsets.UTF_8)
        ).toString()
        // Null fields are written as JSONObject.NULL because org.json's put with a plain null
        // removes the key rather than storing it.
        val payload = JSONObject()
            .put("externalEventId", externalEventId)
            .put("clientLocalId", history.clientId)
            .put("eventType", history.eventType)
            .put("method", history.method)
            .put("mobile", history.mobileAtEvent ?: JSONObject.NULL)
            .put("consentTextVersion", history.consentTextVersion ?: CONSENT_TEXT_VERSION_FALLBACK)
            .put("consentText", MANUAL_CONSENT_ATTESTATION_TEXT)
            .put("note", history.note ?: JSONObject.NULL)
            .put("recordedByLabel", history.recordedBy ?: JSONObject.NULL)
            .put("backfilled", backfilled)
            .put("occurredAtEpochMillis", history.recordedAtEpochMillis)
            .toString()
        // aggregateLocalId is the local history id, and the idempotency key reuses the derived
        // event id.
        sync.enqueue(
            BackendSyncCommand(
                workspaceId = workspaceId,
                operationType = BackendOperationType.GENERIC_MUTATION,
                aggregateType = "CLIENT_CONSENT_EVENT",
                aggregateLocalId = history.id.toString(),
                httpMethod = "POST",
                endpointPath = "v1/client-consents/events",
                payloadJson = payload,
                idempotencyKey = "client-consent-$externalEventId"
            )
        )
    }

    /**
     * The attestation text carries no phone number or client data, and "v1" stands in wherever no
     * consent text version was given.
     */
    private companion object {
        /** ثابت و privacy-safe؛ هرگز شماره/PII داخل متن ذخیره نمی‌شود. */
        const val MANUAL_CONSENT_ATTESTATION_TEXT = "ثبت‌کننده اعلام می‌کند موکل اجازه دریافت پیام و ارسال لینک مدارک مرتبط را داده است."
        const val CONSENT_TEXT_VERSION_FALLBACK = "v1"
    }
}
