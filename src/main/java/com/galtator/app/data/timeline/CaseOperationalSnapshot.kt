/*
 * Extends a core OperationalSnapshot with client portal audit rows restricted to one case.
 */
package com.galtator.app.data.timeline

import com.galtator.app.data.clientportal.ClientPortalAuditLogEntity

internal fun buildCaseOperationalSnapshot(
    caseId: Long,
    operationalSnapshot: CaseTimelineRepository.OperationalSnapshot,
    clientPortalAuditLogs: List<ClientPortalAuditLogEntity>
): CaseTimelineRepository.OperationalSnapshot {
    // copy keeps every other field; only rows whose caseId matches survive, e.g. caseId 7 drops
    // rows for case 9.
    return operationalSnapshot.copy(
        clientPortalAudits = clientPortalAuditLogs.filter { it.caseId == caseId }
    )
}
