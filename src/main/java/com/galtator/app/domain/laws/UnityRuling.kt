/*
 * Immutable record of one unity ruling, holding its identifying metadata, texts, effect status,
 * source and the law articles it links to.
 */
package com.galtator.app.domain.laws

/**
 * Defaults: null interpretation and caseHistory, CURRENT status, not verified for citation, no
 * related articles.
 */
data class UnityRuling(
    val id: String,
    val number: String,
    val dateFa: String,
    val authority: String,
    val subject: String,
    val title: String,
    val summary: String,
    val interpretation: String? = null,
    val caseHistory: String? = null,
    val fullText: String,
    val effectStatus: LegalEffectStatus = LegalEffectStatus.CURRENT,
    val source: LawSourceRef,
    val verifiedForCitation: Boolean = false,
    val relatedArticles: List<UnityRulingArticleLink> = emptyList()
)
