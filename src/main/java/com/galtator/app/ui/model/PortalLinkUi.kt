/*
 * Immutable UI record linking a client member id to a legal client id, with a status and its
 * display titles.
 */
package com.galtator.app.ui.model

import com.galtator.app.domain.clientportal.ClientPortalLinkStatus

data class PortalLinkUi(
    val id: Long,
    val clientMemberId: Long,
    val legalClientId: Long,
    val status: ClientPortalLinkStatus,
    val statusTitle: String,
    val linkedByTitle: String,
)
