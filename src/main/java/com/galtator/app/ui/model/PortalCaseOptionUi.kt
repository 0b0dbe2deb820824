/*
 * Describes one selectable case; clientId is nullable, so a case may have no client.
 */
package com.galtator.app.ui.model

data class PortalCaseOptionUi(
    val id: Long,
    val clientId: Long?,
    val title: String,
    val archiveNumber: String,
    val confidentialityLevel: Int,
)
