/*
 * Collecting this flow collects the upstream case rows and converts each list to case summaries,
 * with the repository supplying the status titles.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.domain.clientportal.ClientPortalCaseSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ClientPortalCaseSummaryMap(private val upstream: Flow<List<ClientPortalCaseRow>>, private val repository: ClientPortalRepository) : Flow<List<ClientPortalCaseSummary>> {
    override suspend fun collect(collector: FlowCollector<List<ClientPortalCaseSummary>>) {
        upstream.collect(ClientPortalCaseSummaryCollector(collector, repository))
    }
}
