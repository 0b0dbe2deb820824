/*
 * Immutable record of one related legal document: its identifying metadata, summary and full text,
 * effect status, source, and how it relates to the item it is attached to.
 */
package com.galtator.app.domain.laws

/**
 * Unless given, effectStatus is CURRENT, relationType is null and verifiedForCitation is false;
 * relationNote has no default.
 */
data class RelatedLegalDocument(
    val id: String,
    val kind: LawContentKind,
    val number: String,
    val dateFa: String,
    val authority: String,
    val title: String,
    val summary: String,
    val fullText: String,
    val effectStatus: LegalEffectStatus = LegalEffectStatus.CURRENT,
    val relationType: UnityRulingRelationType? = null,
    val relationNote: String,
    val source: LawSourceRef,
    val verifiedForCitation: Boolean = false
)
