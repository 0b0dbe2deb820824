/*
 * Converts client portal invite models to and from backend JSON: a draft becomes a request string,
 * and response objects become created, summary and download-ticket models. Required ids and URLs
 * are read with getString, which throws JSONException when absent; optional fields fall back to
 * defaults or null.
 */
package com.galtator.app.data.backend

import com.galtator.app.domain.clientportal.ClientPortalDownloadTicket
import com.galtator.app.domain.clientportal.ClientPortalInviteCreated
import com.galtator.app.domain.clientportal.ClientPortalInviteDraft
import com.galtator.app.domain.clientportal.ClientPortalInvitePolicy
import com.galtator.app.domain.clientportal.ClientPortalInvitePurpose
import com.galtator.app.domain.clientportal.ClientPortalInviteStatus
import com.galtator.app.domain.clientportal.ClientPortalInviteSummary
import com.galtator.app.domain.clientportal.ClientPortalInviteUpload
import com.galtator.app.domain.clientportal.ClientPortalRequestedDocument
import org.json.JSONArray
import org.json.JSONObject

/**
 * The mobile number goes through the invite policy's normalizer and the display name is trimmed;
 * purpose is sent by enum constant name.
 */
fun ClientPortalInviteDraft.toBackendJson(): String =
    JSONObject()
        .put("mobile", ClientPortalInvitePolicy.normalizedMobile(mobile))
        .put("clientDisplayName", clientDisplayName.trim())
        .put("purpose", purpose.name)
        .put("expiresInDays", expiresInDays)
        .put("requests", JSONArray().apply {
            // Documents whose trimmed title is shorter than three characters are dropped silently,
            // e.g. " ID " trims to "ID" and is omitted; if none remain, an empty requests array is
            // still sent.
            requestedDocuments
                .filter { it.title.trim().length >= 3 }
                .forEach { document: ClientPortalRequestedDocument ->
                    put(JSONObject()
                        .put("title", document.title.trim())
                        .put("required", document.required)
                        .apply {
                            // Instructions are trimmed and sent only when non-blank, so
                            // whitespace-only text leaves the key out.
                            document.instructions?.trim()?.takeIf(String::isNotBlank)
                                ?.let { put("instructions", it) }
                        })
                }
        })
        .apply {
            // Local ids are written only when set, so a null id omits its key instead of sending
            // JSON null.
            localClientId?.let { put("localClientId", it) }
            localCaseId?.let { put("localCaseId", it) }
        }
        .toString()

/**
 * inviteId, expiresAtEpochMillis and portalUrl must be present or parsing throws; smsFailureCode
 * is null both when the key is missing and when it holds JSON null, since isNull covers both.
 */
fun JSONObject.toClientPortalInviteCreated(): ClientPortalInviteCreated =
    ClientPortalInviteCreated(
        inviteId = getString("inviteId"),
        status = parseStatus(optString("status", "ISSUED")),
        expiresAtEpochMillis = getLong("expiresAtEpochMillis"),
        smsDelivered = optBoolean("smsDelivered", false),
        smsFailureCode = if (isNull("smsFailureCode")) null else optString("smsFailureCode", null),
        portalUrl = getString("portalUrl"),
    )

fun JSONObject.toClientPortalInviteSummary(): ClientPortalInviteSummary {
    // A missing uploads array is treated as empty; local ids go through isNull so absent and null
    // both become Kotlin null, while timestamps read with plain optLong default to 0.
    val uploadsJson = optJSONArray("uploads") ?: JSONArray()
    return ClientPortalInviteSummary(
        inviteId = getString("inviteId"),
        clientDisplayName = optString("clientDisplayName", ""),
        mobileMasked = optString("mobileMasked", ""),
        purpose = parsePurpose(optString("purpose", "DOCUMENTS")),
        status = parseStatus(optString("status", "ISSUED")),
        consented = optBoolean("consented", false),
        localClientId = if (isNull("localClientId")) null else optLong("localClientId"),
        localCaseId = if (isNull("localCaseId")) null else optLong("localCaseId"),
        createdAtEpochMillis = optLong("createdAtEpochMillis"),
        expiresAtEpochMillis = optLong("expiresAtEpochMillis"),
        uploads = buildList {
            // Each entry must be an object with an uploadId, otherwise getJSONObject or getString
            // throws and the whole summary fails.
            for (index in 0 until uploadsJson.length()) {
                val item = uploadsJson.getJSONObject(index)
                add(
                    ClientPortalInviteUpload(
                        uploadId = item.getString("uploadId"),
                        displayName = item.optString("displayName", "سند"),
                        mimeType = item.optString("mimeType", "application/octet-stream"),
                        sizeBytes = item.optLong("sizeBytes"),
                        checksumSha256 = item.optString("checksumSha256", ""),
                        status = item.optString("status", "AVAILABLE"),
                        uploadedAtEpochMillis =
                        if (item.isNull("uploadedAtEpochMillis")) null
                        else item.optLong("uploadedAtEpochMillis"),
                        reviewNote = if (item.isNull("reviewNote")) null else item.optString("reviewNote", null),
                        reviewedAtEpochMillis =
                        if (item.isNull("reviewedAtEpochMillis")) null
                        else item.optLong("reviewedAtEpochMillis"),
                    ),
                )
            }
        },
    )
}

/**
 * Only downloadUrl is required; a missing expiry or size becomes 0 and a missing checksum an empty
 * string.
 */
fun JSONObject.toClientPortalDownloadTicket(): ClientPortalDownloadTicket =
    ClientPortalDownloadTicket(
        downloadUrl = getString("downloadUrl"),
        expiresAtEpochMillis = optLong("expiresAtEpochMillis"),
        displayName = optString("displayName", "سند"),
        mimeType = optString("mimeType", "application/octet-stream"),
        sizeBytes = optLong("sizeBytes"),
        checksumSha256 = optString("checksumSha256", ""),
    )

/**
 * valueOf throws on unknown or differently cased names, e.g. "issued", which runCatching turns
 * into ISSUED; parsePurpose below falls back to DOCUMENTS the same way.
 */
private fun parseStatus(raw: String): ClientPortalInviteStatus =
    runCatching { ClientPortalInviteStatus.valueOf(raw) }
        .getOrDefault(ClientPortalInviteStatus.ISSUED)

private fun parsePurpose(raw: String): ClientPortalInvitePurpose =
    runCatching { ClientPortalInvitePurpose.valueOf(raw) }
        .getOrDefault(ClientPortalInvitePurpose.DOCUMENTS)
