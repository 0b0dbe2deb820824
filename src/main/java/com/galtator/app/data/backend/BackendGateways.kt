@file:JvmName("BackendGatewaysKt")

package com.galtator.app.data.backend

// Prefers the workspace of the current backend session, falling back to the local one.
internal suspend fun GaltaTorBackendApi.remoteWorkspaceId(localWorkspaceId: String): String =
    currentSession()?.workspaceId?.takeIf(String::isNotBlank) ?: localWorkspaceId
