package com.galtator.app.data.collaboration

/**
 * Resolves the workspace member acting in the current context, if any.
 */
interface WorkspaceActorProvider {
    /**
     * Null means no resolved member; the gateway passes it on unchanged.
     */
    suspend fun currentActorMemberId(): Long?
}
