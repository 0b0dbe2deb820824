/*
 * Forwards every value from the DAO's portal-case flow for the actor's id and the given id into
 * the collector, suspending until that flow completes.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ObserveCurrentPortalCasesFlatMap(
    private val repository: ClientPortalRepository,
    private val actor: WorkspaceMemberEntity,
) {
    suspend fun invoke(collector: FlowCollector<Any?>, it: Long) {
        collector.emitAll(repository.portalDao.observePortalCases(actor.id, it))
    }
}
