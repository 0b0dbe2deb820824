/*
 * Immutable record of one law document, classified by three enums.
 */
package com.galtator.app.domain.laws

/**
 * Only dateFa may be omitted; it defaults to null.
 */
data class LawDocument(
    val id: String,
    val lawId: String,
    val title: String,
    val documentType: LawDocumentType,
    val status: LawDocumentStatus,
    val coverage: LawDocumentCoverage,
    val dateFa: String? = null,
    val authority: String,
    val summary: String,
    val fullText: String,
    val source: LawSourceRef,
)
