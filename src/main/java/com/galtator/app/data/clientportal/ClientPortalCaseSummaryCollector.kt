/*
 * Maps each emitted list of case rows to case summaries and passes the new list to the downstream
 * collector.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.domain.clientportal.ClientPortalCaseSummary
import kotlinx.coroutines.flow.FlowCollector

internal class ClientPortalCaseSummaryCollector(private val collector: FlowCollector<List<ClientPortalCaseSummary>>, private val repository: ClientPortalRepository) : FlowCollector<List<ClientPortalCaseRow>> {
    override suspend fun emit(value: List<ClientPortalCaseRow>) {
        // Null archive numbers and branch names become empty strings. The status title comes from
        // the repository's toCaseStatusTitle extension, which is reached by using with to make the
        // repository the receiver.
        collector.emit(value.map { row ->
            ClientPortalCaseSummary(
                caseId = row.caseId,
                title = row.title,
                archiveNumber = row.archiveNumber.orEmpty(),
                branchName = row.branchName.orEmpty(),
                statusTitle = with(repository) { row.status.toCaseStatusTitle() },
            )
        })
    }
}
