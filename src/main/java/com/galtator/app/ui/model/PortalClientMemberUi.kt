/*
 * Describes one portal client member, with status text and a separate isActive flag.
 */
package com.galtator.app.ui.model

data class PortalClientMemberUi(
    val id: Long,
    val displayName: String,
    val contact: String,
    val statusTitle: String,
    val isActive: Boolean,
)
