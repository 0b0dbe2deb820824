/*
 * Snapshot of an invite's status, consent and uploads; the ids stay nullable as in the draft, and
 * both times are epoch milliseconds.
 */
package com.galtator.app.domain.clientportal

data class ClientPortalInviteSummary(
    val inviteId: String,
    val clientDisplayName: String,
    val mobileMasked: String,
    val purpose: ClientPortalInvitePurpose,
    val status: ClientPortalInviteStatus,
    val consented: Boolean,
    val localClientId: Long?,
    val localCaseId: Long?,
    val createdAtEpochMillis: Long,
    val expiresAtEpochMillis: Long,
    val uploads: List<ClientPortalInviteUpload>,
)
