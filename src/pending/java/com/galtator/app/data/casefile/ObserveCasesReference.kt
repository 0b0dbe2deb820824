/*
 * Wraps observeCases as a zero-argument function bound to one DAO. Each invoke forwards to it and
 * returns a new Flow.
 */
package com.galtator.app.data.casefile

import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to CaseFileDao.observeCases.
internal class ObserveCasesReference(dao: CaseFileDao) : FunctionReferenceImpl(0, dao, CaseFileDao::class.java, "observeCases", "observeCases()Lkotlinx/coroutines/flow/Flow;", 0), () -> Flow<List<LegalCaseEntity>> {
    override fun invoke(): Flow<List<LegalCaseEntity>> = (receiver as CaseFileDao).observeCases()
}
