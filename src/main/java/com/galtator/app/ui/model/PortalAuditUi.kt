/*
 * Holds one client-portal audit entry for display, pairing the ClientPortalAuditDecision with its
 * title text; it carries no timestamp.
 */
package com.galtator.app.ui.model

import com.galtator.app.domain.clientportal.ClientPortalAuditDecision

data class PortalAuditUi(
    val id: Long,
    val actionTitle: String,
    val decision: ClientPortalAuditDecision,
    val decisionTitle: String,
    val reason: String,
    val actorTitle: String,
    val resourceTitle: String,
)
