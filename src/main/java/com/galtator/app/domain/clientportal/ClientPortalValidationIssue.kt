/*
 * Immutable data class pairing a field string with a message string, compared by value.
 */
package com.galtator.app.domain.clientportal

data class ClientPortalValidationIssue(
    val field: String,
    val message: String
)
