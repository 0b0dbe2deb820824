/*
 * Describes sharing one case attachment with a client member, expiry optional.
 */
package com.galtator.app.domain.clientportal

data class ClientPortalAttachmentShareDraft(
    val clientMemberId: Long,
    val caseId: Long,
    val attachmentId: Long,
    val reason: String = "",
    val expiresAtEpochMillis: Long? = null,
)
