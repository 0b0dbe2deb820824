/*
 * Pairs a field name with a message about one validation problem.
 */
package com.galtator.app.domain.casefile

data class LegalDocumentValidationIssue(
    val field: String,
    val message: String
)
