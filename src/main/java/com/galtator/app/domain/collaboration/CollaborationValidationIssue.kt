/*
 * Names one field that failed validation and the message explaining why.
 */
package com.galtator.app.domain.collaboration

data class CollaborationValidationIssue(
    val field: String,
    val message: String,
)
