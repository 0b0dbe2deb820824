/*
 * Turns backend JSON responses into checked sessions and OTP login results, returning null instead
 * of throwing when a key is missing or a check fails. parseAuthentication and parseSessionResponse
 * both read the body and pass the session object through parseSessionObject. parseSessionObject
 * fills in defaults and hands a payload to fromPayload, where the consistency checks live.
 * fromPayload throws on bad input itself; only the two parse entry points catch failures, through
 * runCatching.
 */
@file:JvmName("BackendAuthPayloadParserKt")

package com.galtator.app.data.backend

import com.galtator.app.domain.backend.BackendAccountState
import com.galtator.app.domain.backend.BackendAuthNextAction
import com.galtator.app.domain.backend.BackendOtpAuthentication
import com.galtator.app.domain.backend.BackendSession
import org.json.JSONObject
import org.json.JSONArray

internal object BackendAuthPayloadParser {
    fun parseAuthentication(body: String, deviceId: String): BackendOtpAuthentication? = runCatching {
        val root = JSONObject(body)
        // A missing "verified" key counts as false, so an unverified or flagless response yields
        // null.
        require(root.optBoolean("verified", false))
        val account = root.getJSONObject("account")
        val session = parseSessionObject(root.getJSONObject("session"), deviceId)
        // valueOf throws on an unknown enum name, which runCatching turns into a null result.
        val accountState = BackendAccountState.valueOf(root.getString("accountState"))
        val nextAction = BackendAuthNextAction.valueOf(root.getString("nextAction"))
        // Only two pairings pass: NEW with COMPLETE_PROFILE and EXISTING with OPEN_APP; EXISTING
        // with COMPLETE_PROFILE, for example, returns null.
        require(
            (accountState == BackendAccountState.NEW && nextAction == BackendAuthNextAction.COMPLETE_PROFILE) ||
                (accountState == BackendAccountState.EXISTING && nextAction == BackendAuthNextAction.OPEN_APP),
        )
        val userId = account.getString("id")
        require(userId.isNotBlank())
        // The account id must equal the session's userId, so a session for a different user is
        // rejected.
        require(userId == session.userId)
        val mobileE164 = account.getString("mobileE164")
        // Requires a plus sign, then 989, then exactly nine digits, 13 characters in all; any
        // space, dash or leading zero fails the match.
        require(mobileE164.matches(Regex("^\\+989\\d{9}$")))
        BackendOtpAuthentication(accountState, nextAction, userId, mobileE164, session)
    }.getOrNull()

    // The session may be wrapped in a "session" object or be the root itself.
    fun parseSessionResponse(body: String, deviceId: String): BackendSession? = runCatching {
        val root = JSONObject(body)
        parseSessionObject(root.optJSONObject("session") ?: root, deviceId)
    }.getOrNull()

    /**
     * Throws IllegalArgumentException when any rule fails and does not catch it, so callers that
     * pass a payload directly see the exception.
     */
    fun fromPayload(payload: BackendSessionPayload): BackendSession {
        require(payload.sessionId.isNotBlank())
        require(payload.accessToken.isNotBlank())
        require(payload.refreshToken.isNotBlank())
        require(payload.userId.isNotBlank())
        require(payload.workspaceId.isNotBlank())
        // Together with the next check this enforces issuedAt < access expiry < refresh expiry;
        // issuedAt 1000 with access expiry 1000 fails, and so do access 2000 and refresh 2000.
        require(payload.accessTokenExpiresAtEpochMillis > payload.issuedAtEpochMillis)
        require(payload.refreshTokenExpiresAtEpochMillis > payload.accessTokenExpiresAtEpochMillis)
        // parseSessionObject meets this rule when workspaceIds is absent or holds only blanks,
        // because it falls back to the single workspaceId.
        require(payload.workspaceId in payload.workspaceIds)
        return BackendSession(
            accessToken = payload.accessToken,
            refreshToken = payload.refreshToken,
            accessTokenExpiresAtEpochMillis = payload.accessTokenExpiresAtEpochMillis,
            refreshTokenExpiresAtEpochMillis = payload.refreshTokenExpiresAtEpochMillis,
            userId = payload.userId,
            workspaceId = payload.workspaceId,
            workspaceIds = payload.workspaceIds,
            memberId = payload.memberId,
            sessionId = payload.sessionId,
            deviceId = payload.deviceId,
            refreshTokenFamilyId = payload.refreshTokenFamilyId,
            issuedAtEpochMillis = payload.issuedAtEpochMillis,
            authTimeEpochMillis = payload.authTimeEpochMillis,
            scopes = payload.scopes,
            platformRoles = payload.platformRoles,
        )
    }

    /**
     * Required keys use get calls that throw when the key is absent; optional keys get defaults
     * here before fromPayload checks them.
     */
    private fun parseSessionObject(session: JSONObject, fallbackDeviceId: String): BackendSession {
        val workspaceId = session.getString("workspaceId")
        return fromPayload(
            BackendSessionPayload(
                sessionId = session.getString("sessionId"),
                accessToken = session.getString("accessToken"),
                refreshToken = session.getString("refreshToken"),
                accessTokenExpiresAtEpochMillis = session.getLong("accessTokenExpiresAtEpochMillis"),
                refreshTokenExpiresAtEpochMillis = session.getLong("refreshTokenExpiresAtEpochMillis"),
                issuedAtEpochMillis = session.getLong("issuedAtEpochMillis"),
                userId = session.getString("userId"),
                workspaceId = workspaceId,
                workspaceIds = session.optJSONArray("workspaceIds").toStringSet().ifEmpty { setOf(workspaceId) },
                deviceId = session.optString("deviceId").ifBlank { fallbackDeviceId },
                refreshTokenFamilyId = session.optString("refreshTokenFamilyId").takeIf(String::isNotBlank),
                authTimeEpochMillis = session.optLong("authTimeEpochMillis", session.getLong("issuedAtEpochMillis")),
                scopes = session.optJSONArray("scopes").toStringSet(),
                platformRoles = session.optJSONArray("platformRoles").toStringSet(),
                memberId = if (session.has("memberId") && !session.isNull("memberId")) session.getLong("memberId") else null,
            ),
        )
    }
}

// Collects the non-blank string entries of the array; a missing array yields an empty set.
internal fun JSONArray?.toStringSet(): Set<String> = buildSet {
    val array = this@toStringSet ?: return@buildSet
    for (index in 0 until array.length()) {
        // Blank entries are skipped and duplicates collapse in the set; for example, ["a","","a"]
        // yields {"a"}.
        array.optString(index).takeIf(String::isNotBlank)?.let(::add)
    }
}
