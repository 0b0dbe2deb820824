/*
 * Immutable UI record of a portal request tied to a client member and case, with title,
 * instructions and status.
 */
package com.galtator.app.ui.model

import com.galtator.app.domain.clientportal.ClientPortalRequestStatus

data class PortalRequestUi(
    val id: Long,
    val clientMemberId: Long,
    val caseId: Long,
    val title: String,
    val instructions: String,
    val status: ClientPortalRequestStatus,
    val statusTitle: String,
    val acceptedMimeTypes: String,
    val maxSizeLabel: String,
)
