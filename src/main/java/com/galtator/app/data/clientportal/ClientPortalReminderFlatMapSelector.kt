/*
 * Returns the portal DAO's reminder-row flow for the actor's id and the current time in epoch
 * milliseconds that the caller supplies.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.data.collaboration.WorkspaceMemberEntity

internal class ClientPortalReminderFlatMapSelector(private val repository: ClientPortalRepository, private val actor: WorkspaceMemberEntity) {
    fun select(nowEpochMillis: Long): kotlinx.coroutines.flow.Flow<List<ClientPortalReminderRow>> =
        repository.portalDao.observePortalReminders(actor.id, nowEpochMillis)
}
