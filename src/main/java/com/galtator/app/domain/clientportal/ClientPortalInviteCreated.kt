/*
 * Result of creating a portal invite: its status, expiry, portal link, and whether the SMS was
 * delivered, with a nullable failure code.
 */
package com.galtator.app.domain.clientportal

data class ClientPortalInviteCreated(
    val inviteId: String,
    val status: ClientPortalInviteStatus,
    val expiresAtEpochMillis: Long,
    val smsDelivered: Boolean,
    val smsFailureCode: String?,
    val portalUrl: String,
)
