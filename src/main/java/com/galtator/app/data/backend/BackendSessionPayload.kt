/*
 * Carries one backend session's tokens with their expiry times, plus user, workspace, device and
 * permission details; all times are epoch milliseconds.
 */
package com.galtator.app.data.backend

/**
 * When authTimeEpochMillis is omitted it takes the issuedAtEpochMillis value. Optional sets
 * default to empty.
 */
data class BackendSessionPayload(
    val sessionId: String,
    val accessToken: String,
    val refreshToken: String,
    val accessTokenExpiresAtEpochMillis: Long,
    val refreshTokenExpiresAtEpochMillis: Long,
    val issuedAtEpochMillis: Long,
    val userId: String,
    val workspaceId: String,
    val workspaceIds: Set<String>,
    val deviceId: String,
    val refreshTokenFamilyId: String? = null,
    val authTimeEpochMillis: Long = issuedAtEpochMillis,
    val scopes: Set<String> = emptySet(),
    val platformRoles: Set<String> = emptySet(),
    val memberId: Long? = null,
)
