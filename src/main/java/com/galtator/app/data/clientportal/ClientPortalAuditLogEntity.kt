/*
 * Room table in which each row records one client portal action: the actor, optional subject,
 * case, attachment and submission ids, and the decision with its reason.
 */
package com.galtator.app.data.clientportal

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique requestId index stores each request id only once, so inserting a row with an id
 * already present conflicts.
 */
@Entity(
    tableName = "client_portal_audit_logs",
    indices = [Index(value = ["requestId"], unique = true), Index("workspaceId"), Index("actorMemberId"), Index("subjectClientMemberId"), Index("caseId"), Index("attachmentId"), Index("submissionId"), Index("action"), Index("decision"), Index("occurredAtEpochMillis")]
)
/**
 * Each linked id is nullable because a row names only the records that apply to its action.
 */
data class ClientPortalAuditLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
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
