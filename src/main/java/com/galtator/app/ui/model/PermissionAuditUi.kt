/*
 * Holds one permission audit entry ready for display: the raw PermissionDecision next to its title
 * text, with an epoch-millisecond time.
 */
package com.galtator.app.ui.model

import com.galtator.app.domain.collaboration.PermissionDecision

data class PermissionAuditUi(
    val id: Long,
    val actionTitle: String,
    val decision: PermissionDecision,
    val decisionTitle: String,
    val reason: String,
    val actorTitle: String,
    val resourceTitle: String,
    val occurredAtEpochMillis: Long,
)
