/*
 * Packs workspace-wide clients, cases, attachments and activities into a BaseSnapshot, the
 * multi-case counterpart of buildCaseBaseSnapshot.
 */
package com.galtator.app.data.timeline

import com.galtator.app.data.casefile.CaseActivityEntity
import com.galtator.app.data.casefile.CaseAttachmentEntity
import com.galtator.app.data.casefile.LegalCaseEntity
import com.galtator.app.data.casefile.LegalClientEntity

internal fun buildWorkspaceBaseSnapshot(
    clients: List<LegalClientEntity>,
    cases: List<LegalCaseEntity>,
    attachments: List<CaseAttachmentEntity>,
    activities: List<CaseActivityEntity>
): CaseTimelineRepository.BaseSnapshot {
    // Unlike the case variant, cases arrives as a full list, so an empty list simply yields no
    // cases; nothing is filtered or reordered.
    return CaseTimelineRepository.BaseSnapshot(
        clients = clients,
        cases = cases,
        attachments = attachments,
        activities = activities
    )
}
