/*
 * States an invite can be in, carried by ClientPortalInviteSummary's status field.
 */
package com.galtator.app.domain.clientportal

enum class ClientPortalInviteStatus {
    ISSUED,
    VERIFIED,
    COMPLETED,
    REVOKED,
}
