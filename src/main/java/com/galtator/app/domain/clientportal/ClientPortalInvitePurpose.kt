/*
 * Invite purposes; every value except CONSENT requires linked ids and document titles.
 */
package com.galtator.app.domain.clientportal

enum class ClientPortalInvitePurpose {
    CONSENT,
    DOCUMENTS,
    CONSENT_AND_DOCUMENTS,
}
