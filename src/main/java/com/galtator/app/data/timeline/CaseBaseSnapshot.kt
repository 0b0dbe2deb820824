/*
 * Packs one case's records into a BaseSnapshot, turning the single nullable case entity into the
 * cases list the snapshot expects.
 */
package com.galtator.app.data.timeline

import com.galtator.app.data.casefile.CaseActivityEntity
import com.galtator.app.data.casefile.CaseAttachmentEntity
import com.galtator.app.data.casefile.LegalCaseEntity
import com.galtator.app.data.casefile.LegalClientEntity

/**
 * No filtering by case id happens here, unlike buildCaseOperationalSnapshot; every list is passed
 * through as given.
 */
internal fun buildCaseBaseSnapshot(
    caseEntity: LegalCaseEntity?,
    clients: List<LegalClientEntity>,
    attachments: List<CaseAttachmentEntity>,
    activities: List<CaseActivityEntity>
): CaseTimelineRepository.BaseSnapshot {
    // A null caseEntity gives cases = [] while clients, attachments and activities stay as passed.
    return CaseTimelineRepository.BaseSnapshot(
        clients = clients,
        cases = listOfNotNull(caseEntity),
        attachments = attachments,
        activities = activities
    )
}
