/*
 * Immutable record of where a law text comes from. Only title and publisher are required, and the
 * tier defaults to OFFICIAL_PRIMARY.
 */
package com.galtator.app.domain.laws

data class LawSourceRef(
    val title: String,
    val publisher: String,
    /** Kaynağın URL'si; yoksa null. */
    val url: String? = null,
    val publicationDateFa: String? = null,
    val officialReference: String? = null,
    val tier: LawSourceTier = LawSourceTier.OFFICIAL_PRIMARY,
)
