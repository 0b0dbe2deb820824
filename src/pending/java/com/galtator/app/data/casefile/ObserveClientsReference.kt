/*
 * Wraps observeClients as a zero-argument function bound to one DAO. Each invoke forwards to it
 * and returns a new Flow.
 */
package com.galtator.app.data.casefile

import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to CaseFileDao.observeClients.
internal class ObserveClientsReference(dao: CaseFileDao) : FunctionReferenceImpl(0, dao, CaseFileDao::class.java, "observeClients", "observeClients()Lkotlinx/coroutines/flow/Flow;", 0), () -> Flow<List<LegalClientEntity>> {
    override fun invoke(): Flow<List<LegalClientEntity>> = (receiver as CaseFileDao).observeClients()
}
