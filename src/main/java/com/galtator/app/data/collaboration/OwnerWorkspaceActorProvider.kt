/*
 * Supplies a workspace actor provider that never reports a current member id.
 */
package com.galtator.app.data.collaboration

object OwnerWorkspaceActorProvider : WorkspaceActorProvider {
    override suspend fun currentActorMemberId(): Long? = null
}
