/*
 * Both scores lie between 0 and 1, an empty word set scores 0, and combinedScore is never below
 * originalScore. Example: four identity words with two of them in the result name give 0.5. A
 * three-word provider query found in full gives 1.0. The combined score is max(0.5, 0.75) = 0.75,
 * which is acceptable but not very strong.
 */
package com.galtator.app.domain.legaltools

/**
 * Scores a geocoder result's name against the court identity that was searched for. The original
 * score is the share of the identity's words found in the result name; the combined score also
 * credits the words of the query actually sent to the provider.
 */
object TehranGeocoderCandidatePolicy {
    private const val ACCEPTABLE = 0.5
    private const val VERY_STRONG = 0.85

    data class Quality(val originalScore: Double, val combinedScore: Double) {
        val acceptable: Boolean get() = combinedScore >= ACCEPTABLE
        val veryStrong: Boolean get() = combinedScore >= VERY_STRONG
    }

    fun evaluate(identityQuery: String, providerQuery: String, resultName: String): Quality {
        val result = words(resultName)
        val original = coverage(words(identityQuery), result)
        val provider = coverage(words(providerQuery), result)
        return Quality(originalScore = original, combinedScore = maxOf(original, (original + provider) / 2))
    }

    private fun coverage(query: Set<String>, result: Set<String>): Double =
        if (query.isEmpty()) 0.0 else query.count { it in result }.toDouble() / query.size

    /**
     * Arabic yeh and kaf become their Persian forms, and zero-width non-joiners split words, so
     * both spellings compare equal. One-letter pieces are dropped.
     */
    private fun words(text: String): Set<String> = text
        .replace('\u064A', '\u06CC')
        .replace('\u0643', '\u06A9')
        .replace('\u200C', ' ')
        .lowercase()
        .split(Regex("[^\\p{L}\\p{N}]+"))
        .filter { it.length > 1 }
        .toSet()
}
