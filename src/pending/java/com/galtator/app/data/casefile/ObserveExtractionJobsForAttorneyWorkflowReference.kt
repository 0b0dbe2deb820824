/*
 * Wraps observeExtractionJobsForAttorneyWorkflow as a zero-argument function bound to one DAO.
 * Each invoke casts the receiver back and returns a new Flow.
 */
package com.galtator.app.data.casefile

import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to CaseFileDao.observeExtractionJobsForAttorneyWorkflow.
internal class ObserveExtractionJobsForAttorneyWorkflowReference(dao: CaseFileDao) : FunctionReferenceImpl(0, dao, CaseFileDao::class.java, "observeExtractionJobsForAttorneyWorkflow", "observeExtractionJobsForAttorneyWorkflow()Lkotlinx/coroutines/flow/Flow;", 0), () -> Flow<List<AttachmentExtractionJobEntity>> {
    override fun invoke(): Flow<List<AttachmentExtractionJobEntity>> = (receiver as CaseFileDao).observeExtractionJobsForAttorneyWorkflow()
}
