/*
 * Wraps observeAttachmentsPendingReview as a zero-argument function bound to one DAO. Each invoke
 * casts the receiver back and returns a new Flow.
 */
package com.galtator.app.data.casefile

import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to CaseFileDao.observeAttachmentsPendingReview.
internal class ObserveAttachmentsPendingReviewReference(dao: CaseFileDao) : FunctionReferenceImpl(0, dao, CaseFileDao::class.java, "observeAttachmentsPendingReview", "observeAttachmentsPendingReview()Lkotlinx/coroutines/flow/Flow;", 0), () -> Flow<List<CaseAttachmentEntity>> {
    override fun invoke(): Flow<List<CaseAttachmentEntity>> = (receiver as CaseFileDao).observeAttachmentsPendingReview()
}
