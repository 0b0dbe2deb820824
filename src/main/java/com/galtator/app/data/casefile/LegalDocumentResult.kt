/*
 * Reports a legal document operation's outcome as an id, a list of validation issues, or a failure
 * message.
 */
package com.galtator.app.data.casefile

import com.galtator.app.domain.casefile.LegalDocumentValidationIssue

sealed interface LegalDocumentResult {
    data class Success(val documentId: Long) : LegalDocumentResult
    data class Invalid(val issues: List<LegalDocumentValidationIssue>) : LegalDocumentResult
    data class Failure(val message: String) : LegalDocumentResult
}
