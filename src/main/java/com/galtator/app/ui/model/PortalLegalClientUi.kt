/*
 * Immutable UI record holding a legal client's id, display name and mobile.
 */
package com.galtator.app.ui.model

data class PortalLegalClientUi(
    val id: Long,
    val displayName: String,
    val mobile: String,
)
