/*
 * Reports the current backend session's member id as the workspace actor, or null without a
 * session.
 */
package com.galtator.app.data.backend

import com.galtator.app.data.collaboration.WorkspaceActorProvider

class BackendWorkspaceActorProvider(
    private val api: GaltaTorBackendApi,
) : WorkspaceActorProvider {
    override suspend fun currentActorMemberId(): Long? = api.currentSession()?.memberId
}
