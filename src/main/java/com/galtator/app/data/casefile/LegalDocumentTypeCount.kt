/*
 * Pairs a document type string with an integer total count.
 */
package com.galtator.app.data.casefile

data class LegalDocumentTypeCount(
    val documentType: String,
    val total: Int
)
