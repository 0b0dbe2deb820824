/*
 * Immutable UI record of an attachment shared on a case with a client member, with status and
 * display titles.
 */
package com.galtator.app.ui.model

import com.galtator.app.domain.clientportal.ClientPortalShareStatus

data class PortalShareUi(
    val id: Long,
    val clientMemberId: Long,
    val caseId: Long,
    val attachmentId: Long,
    val status: ClientPortalShareStatus,
    val statusTitle: String,
    val sharedByTitle: String,
)
