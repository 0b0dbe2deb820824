/*
 * Turns each list of shared-attachment rows from upstream into a list of attachment summaries in
 * the same order and emits it downstream, so there is one output list per input list.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.domain.clientportal.ClientPortalAttachmentSummary
import kotlinx.coroutines.flow.FlowCollector

internal class ClientPortalAttachmentSummaryCollector(private val collector: FlowCollector<List<ClientPortalAttachmentSummary>>) : FlowCollector<List<ClientPortalSharedAttachmentRow>> {
    override suspend fun emit(value: List<ClientPortalSharedAttachmentRow>) {
        // A null mime type becomes an empty string, and the share's creation and expiry times
        // become the summary's shared and expiry times.
        collector.emit(value.map { row ->
            ClientPortalAttachmentSummary(
                shareId = row.shareId,
                attachmentId = row.attachmentId,
                caseId = row.caseId,
                displayName = row.displayName,
                attachmentType = row.attachmentType,
                mimeType = row.mimeType.orEmpty(),
                sizeBytes = row.sizeBytes,
                sharedAtEpochMillis = row.shareCreatedAtEpochMillis,
                expiresAtEpochMillis = row.shareExpiresAtEpochMillis,
            )
        })
    }
}
