/*
 * Each call to collect subscribes to the upstream reminder rows and maps every emitted list
 * through the reminder summary collector.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.domain.clientportal.ClientPortalReminderSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ClientPortalReminderSummaryMap(private val upstream: Flow<List<ClientPortalReminderRow>>) : Flow<List<ClientPortalReminderSummary>> {
    override suspend fun collect(collector: FlowCollector<List<ClientPortalReminderSummary>>) {
        upstream.collect(ClientPortalReminderSummaryCollector(collector))
    }
}
