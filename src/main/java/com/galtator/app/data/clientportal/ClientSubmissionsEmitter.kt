package com.galtator.app.data.clientportal

import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun emitClientSubmissions(
    repository: ClientPortalRepository,
    collector: FlowCollector<List<ClientPortalSubmissionRow>>,
    actor: WorkspaceMemberEntity,
    nowEpochMillis: Long
) {
    // Rows are filtered by the actor's id at the given time, and every list the DAO flow emits is
    // forwarded.
    repository.portalDao.observeSubmissionsForClient(actor.id, nowEpochMillis).let { collector.emitAll(it) }
}
