/*
 * Pairs a client member with a legal client to link.
 */
package com.galtator.app.domain.clientportal

data class ClientPortalAccessLinkDraft(
    val clientMemberId: Long,
    val legalClientId: Long,
    val reason: String = "",
)
