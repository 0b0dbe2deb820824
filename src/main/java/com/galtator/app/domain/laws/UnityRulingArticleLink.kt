/*
 * Points one ruling at one law article.
 */
package com.galtator.app.domain.laws

/**
 * The relation type defaults to SCOPE_APPLICATION, and relationNote is required.
 */
data class UnityRulingArticleLink(
    val lawId: String,
    val articleKey: String,
    val relationType: UnityRulingRelationType = UnityRulingRelationType.SCOPE_APPLICATION,
    val relationNote: String
)
