/*
 * Holds one article of a law as an immutable value: its title and text, optional earlier text,
 * status with its date, chapter path, sources, history notes and related documents.
 */
package com.galtator.app.domain.laws

/**
 * Only lawId, articleKey, articleNumber, title and text are required; status defaults to CURRENT,
 * citable to false, and every list defaults to empty.
 */
data class LawArticle(
    val lawId: String,
    val articleKey: String,
    val articleNumber: Int,
    val sortOrder: Int? = null,
    val suffix: String? = null,
    val title: String,
    val text: String,
    val historicalText: String? = null,
    val status: LawArticleStatus = LawArticleStatus.CURRENT,
    val statusDateFa: String? = null,
    val chapterPath: List<String> = emptyList(),
    val sources: List<LawSourceRef> = emptyList(),
    val historyNotes: List<String> = emptyList(),
    val relatedDocuments: List<RelatedLegalDocument> = emptyList(),
    val citable: Boolean = false,
    val verificationNote: String? = null,
)
