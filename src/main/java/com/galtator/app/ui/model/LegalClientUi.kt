/*
 * Holds one client's fields as ready-to-show values: an id, a display name and subtitle, contact
 * details, and an archived flag.
 */
package com.galtator.app.ui.model

data class LegalClientUi(
    val id: Long,
    val displayName: String,
    val mobile: String,
    val subtitle: String,
    val personType: String,
    val firstName: String,
    val lastName: String,
    val organizationName: String,
    val nationalId: String,
    val email: String,
    val address: String,
    val note: String,
    val isArchived: Boolean,
)
