/*
 * Returns the portal DAO's flow of shared attachment rows for the actor's id, using the current
 * time in epoch milliseconds that the caller supplies.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.data.collaboration.WorkspaceMemberEntity

internal class ClientPortalSharedAttachmentSelector(private val repository: ClientPortalRepository, private val actor: WorkspaceMemberEntity) {
    fun select(nowEpochMillis: Long): kotlinx.coroutines.flow.Flow<List<ClientPortalSharedAttachmentRow>> =
        repository.portalDao.observeSharedAttachments(actor.id, nowEpochMillis)
}
