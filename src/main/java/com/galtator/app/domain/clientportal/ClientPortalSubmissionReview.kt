/*
 * Records a reviewer's decision on one submission, with a note that defaults to empty.
 */
package com.galtator.app.domain.clientportal

data class ClientPortalSubmissionReview(
    val submissionId: Long,
    val decision: ClientPortalSubmissionStatus,
    val reviewerTitle: String,
    val note: String = "",
)
