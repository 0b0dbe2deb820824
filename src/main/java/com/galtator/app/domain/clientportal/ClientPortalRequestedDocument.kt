package com.galtator.app.domain.clientportal

/**
 * A document requested from the client.
 */
data class ClientPortalRequestedDocument(
    val title: String,
    val instructions: String? = null,
    val required: Boolean = true
)
