/*
 * Converts each list of reminder rows into reminder summaries with display labels and emits the
 * result downstream.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.domain.clientportal.ClientPortalReminderSummary
import kotlinx.coroutines.flow.FlowCollector

internal class ClientPortalReminderSummaryCollector(private val collector: FlowCollector<List<ClientPortalReminderSummary>>) : FlowCollector<List<ClientPortalReminderRow>> {
    override suspend fun emit(value: List<ClientPortalReminderRow>) {
        collector.emit(value.map { row ->
            // Falls back to the action date, then to a generic label, when no hearing date is set
            val explicitHearingDate = row.hearingDate ?: row.actionDate ?: "تاریخ ثبت‌شده در یادآوری"
            // A missing hearing time gives an empty time label.
            val hearingTime = row.hearingTime.orEmpty()
            // The comparison is case-sensitive, so only a kind exactly equal to Hearing uses the
            // row title, or a fixed label when that title is blank. Any other kind gets a second
            // fixed label, and so does a row whose kind is hearing in lower case.
            val detailTitle = if (row.kind == "Hearing") {
                row.title.takeIf(String::isNotBlank) ?: "جلسه رسیدگی"
            } else {
                "مهلت حقوقی"
            }
            ClientPortalReminderSummary(
                reminderId = row.reminderId,
                caseId = row.caseId,
                title = row.title,
                dueAtEpochMillis = row.dueAtEpochMillis,
                dateLabel = explicitHearingDate,
                timeLabel = hearingTime,
                kindTitle = detailTitle,
            )
        })
    }
}
