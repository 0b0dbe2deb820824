package com.galtator.app.data.casefile

import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to CaseFileDao.observeExtractionJobsPendingReview.
internal class ObserveExtractionJobsPendingReviewReference(dao: CaseFileDao) : FunctionReferenceImpl(0, dao, CaseFileDao::class.java, "observeExtractionJobsPendingReview", "observeExtractionJobsPendingReview()Lkotlinx/coroutines/flow/Flow;", 0), () -> Flow<List<AttachmentExtractionJobEntity>> {
    /**
     * Each invoke forwards to the bound DAO and returns a new Flow of jobs whose review_status is
     * 'PENDING_ATTORNEY_REVIEW'.
     */
    override fun invoke(): Flow<List<AttachmentExtractionJobEntity>> = (receiver as CaseFileDao).observeExtractionJobsPendingReview()
}
