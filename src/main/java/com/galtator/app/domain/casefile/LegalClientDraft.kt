/*
 * Holds a client's field values in an immutable data class, with blank strings as defaults except
 * the person type, which defaults to INDIVIDUAL.
 */
package com.galtator.app.domain.casefile

data class LegalClientDraft(
    val displayName: String = "",
    val personType: String = "INDIVIDUAL",
    val firstName: String = "",
    val lastName: String = "",
    val organizationName: String = "",
    val mobile: String = "",
    val nationalId: String = "",
    val email: String = "",
    val address: String = "",
    val note: String = ""
)
