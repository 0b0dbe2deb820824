/*
 * Wraps a portal operation so that its result comes back only after an ALLOWED audit record is
 * written with the given actor, subject, case, attachment and submission ids.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.domain.clientportal.ClientPortalAuditAction
import com.galtator.app.domain.clientportal.ClientPortalAuditDecision

// Runs the block and, once it succeeds, records an allowed audit entry before returning its result.
internal suspend fun <T> ClientPortalRepository.auditedResult(
    block: suspend () -> T,
    actor: WorkspaceMemberEntity,
    subjectClientMemberId: Long?,
    action: ClientPortalAuditAction,
    caseId: Long?,
    attachmentId: Long?,
    submissionId: Long?,
    metadata: String?,
): T {
    // If block throws, the exception propagates before recordAudit runs, so no allowed entry is
    // written for a failed operation.
    val value = block()
    // Recording follows the block, so if recordAudit throws, the already computed value never
    // reaches the caller.
    recordAudit(
        actor = actor,
        subjectClientMemberId = subjectClientMemberId,
        action = action,
        decision = ClientPortalAuditDecision.ALLOWED,
        reason = "عملیات پرتال مطابق نقش، Grant، اتصال موکل و محدودیت منبع انجام شد.",
        caseId = caseId,
        attachmentId = attachmentId,
        submissionId = submissionId,
        metadata = metadata,
    )
    return value
}
