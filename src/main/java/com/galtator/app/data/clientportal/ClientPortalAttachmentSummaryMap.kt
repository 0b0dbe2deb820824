/*
 * Each call to collect runs a new collection of the upstream row flow and routes every emitted
 * list through the attachment summary collector.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.domain.clientportal.ClientPortalAttachmentSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ClientPortalAttachmentSummaryMap(private val upstream: Flow<List<ClientPortalSharedAttachmentRow>>) : Flow<List<ClientPortalAttachmentSummary>> {
    override suspend fun collect(collector: FlowCollector<List<ClientPortalAttachmentSummary>>) {
        upstream.collect(ClientPortalAttachmentSummaryCollector(collector))
    }
}
