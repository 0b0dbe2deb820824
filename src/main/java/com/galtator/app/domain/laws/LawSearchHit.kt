/*
 * Holds one ranked search result: its kind, source ids, display texts, score and citation flag.
 */
package com.galtator.app.domain.laws

data class LawSearchHit(
    val kind: LawContentKind,
    val lawId: String,
    val articleKey: String? = null,
    val title: String,
    val subtitle: String,
    val snippet: String,
    val score: Int,
    val citable: Boolean = false,
    val relatedDocumentId: String? = null,
)
