/*
 * Turns each list of stored submission rows into a list of domain summaries. Every emitted list is
 * mapped row by row and passed on to the downstream collector.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.domain.clientportal.ClientPortalSubmissionStatus
import com.galtator.app.domain.clientportal.ClientPortalSubmissionSummary
import kotlinx.coroutines.flow.FlowCollector

internal class SubmissionSummaryCollector(
    private val downstream: FlowCollector<List<ClientPortalSubmissionSummary>>,
    private val flowCollector: FlowCollector<List<ClientPortalSubmissionSummary>>
) : FlowCollector<List<ClientPortalSubmissionRow>> {
    /**
     * The mapping keeps the row order, and an empty row list is emitted as an empty summary list.
     */
    override suspend fun emit(value: List<ClientPortalSubmissionRow>) {
        downstream.emit(value.map {
            ClientPortalSubmissionSummary(
                it.id,
                it.requestId,
                it.caseId,
                it.displayName,
                it.mimeType,
                it.sizeBytes,
                // Unknown stored status values are shown as rejected.
                runCatching {
                    // valueOf is case-sensitive and throws on any name that is not in the enum.
                    // runCatching turns such a failure into REJECTED, so a stored "approved" shows
                    // as REJECTED while "APPROVED" maps as stored.
                    ClientPortalSubmissionStatus.valueOf(
                        it.status
                    )
                }.getOrDefault(ClientPortalSubmissionStatus.REJECTED),
                it.attorneyReviewNote.orEmpty(),
                it.approvedAttachmentId
            )
        })
    }
}
