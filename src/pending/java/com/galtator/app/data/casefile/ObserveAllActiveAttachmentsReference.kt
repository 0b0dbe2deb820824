/*
 * Wraps observeAllActiveAttachments as a zero-argument function bound to one DAO. invoke casts the
 * stored receiver back and returns a new Flow on each call.
 */
package com.galtator.app.data.casefile

import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to CaseFileDao.observeAllActiveAttachments.
internal class ObserveAllActiveAttachmentsReference(dao: CaseFileDao) : FunctionReferenceImpl(0, dao, CaseFileDao::class.java, "observeAllActiveAttachments", "observeAllActiveAttachments()Lkotlinx/coroutines/flow/Flow;", 0), () -> Flow<List<CaseAttachmentEntity>> {
    override fun invoke(): Flow<List<CaseAttachmentEntity>> = (receiver as CaseFileDao).observeAllActiveAttachments()
}
