/*
 * Adds client portal audit rows to a core OperationalSnapshot for the workspace view.
 */
package com.galtator.app.data.timeline

import com.galtator.app.data.clientportal.ClientPortalAuditLogEntity

internal fun buildWorkspaceOperationalSnapshot(
    operationalSnapshot: CaseTimelineRepository.OperationalSnapshot,
    clientPortalAuditLogs: List<ClientPortalAuditLogEntity>
): CaseTimelineRepository.OperationalSnapshot {
    // All rows are kept with no caseId filter, unlike buildCaseOperationalSnapshot; copy keeps the
    // other fields as they are.
    return operationalSnapshot.copy(
        clientPortalAudits = clientPortalAuditLogs
    )
}
