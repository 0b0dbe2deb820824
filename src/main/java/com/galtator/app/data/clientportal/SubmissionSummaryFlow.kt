/*
 * Wraps the row flow as a flow of summaries. Each collection collects the upstream flow once and
 * routes every row list through a SubmissionSummaryCollector.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.domain.clientportal.ClientPortalSubmissionSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SubmissionSummaryFlow(
    private val upstream: Flow<List<ClientPortalSubmissionRow>>,
    private val flowCollector: FlowCollector<List<ClientPortalSubmissionSummary>>
) : Flow<List<ClientPortalSubmissionSummary>> {
    /**
     * Each call builds a new adapter around the caller's collector.
     */
    override suspend fun collect(collector: FlowCollector<List<ClientPortalSubmissionSummary>>) {
        upstream.collect(SubmissionSummaryCollector(collector, flowCollector))
    }
}
