/*
 * Holds user input for a new invite, which ClientPortalInvitePolicy checks; expiry defaults to two
 * days, inside the range the policy allows.
 */
package com.galtator.app.domain.clientportal

data class ClientPortalInviteDraft(
    val mobile: String,
    val clientDisplayName: String,
    val purpose: ClientPortalInvitePurpose,
    val localClientId: Long? = null,
    val localCaseId: Long? = null,
    val expiresInDays: Int = 2,
    val requestedDocuments: List<ClientPortalRequestedDocument> = emptyList(),
)
