/*
 * Holds a backend session's tokens, expiry times, identity and roles, and decides whether the
 * access token needs refreshing and whether refreshing is still possible.
 */
package com.galtator.app.domain.backend

data class BackendSession(
    val accessToken: String,
    val refreshToken: String,
    val accessTokenExpiresAtEpochMillis: Long,
    val refreshTokenExpiresAtEpochMillis: Long? = null,
    val userId: String,
    val workspaceId: String,
    val workspaceIds: Set<String> = setOf(workspaceId),
    val memberId: Long?,
    val sessionId: String? = null,
    val deviceId: String? = null,
    val refreshTokenFamilyId: String? = null,
    val issuedAtEpochMillis: Long = System.currentTimeMillis(),
    val authTimeEpochMillis: Long = issuedAtEpochMillis,
    val scopes: Set<String> = emptySet(),
    val platformRoles: Set<String> = emptySet()
) {
    /**
     * True when the access token is blank or expires within the window; e.g. expiry 1,000,000, now
     * 940,000 and the default 60,000 window give true.
     */
    fun requiresRefresh(nowEpochMillis: Long, safetyWindowMillis: Long = 60_000L): Boolean =
        accessToken.isBlank() || nowEpochMillis + safetyWindowMillis >= accessTokenExpiresAtEpochMillis

    /**
     * A null refresh expiry counts as never lapsing, but the refresh token must not be blank.
     */
    fun canRefresh(nowEpochMillis: Long): Boolean =
        refreshToken.isNotBlank() &&
            (refreshTokenExpiresAtEpochMillis == null || nowEpochMillis < refreshTokenExpiresAtEpochMillis)

    val isPlatformSuperAdmin: Boolean
        get() = platformRoles.contains("PLATFORM_SUPER_ADMIN")
}
