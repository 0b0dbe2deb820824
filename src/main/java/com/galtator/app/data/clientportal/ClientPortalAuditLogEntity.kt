package com.galtator.app.data.clientportal

/**
 * Request id, action, decision, reason and actor title are required; every member, case,
 * attachment and submission id may be null.
 */
data class ClientPortalAuditLogEntity(
    val id: Long = 0,
    val requestId: String,
    val workspaceId: String = "default_workspace",
    val actorMemberId: Long? = null,
    val subjectClientMemberId: Long? = null,
    val caseId: Long? = null,
    val attachmentId: Long? = null,
    val submissionId: Long? = null,
    val action: String,
    val decision: String,
    val reason: String,
    val actorTitle: String,
    val metadata: String? = null,
    val occurredAtEpochMillis: Long = System.currentTimeMillis()
)
