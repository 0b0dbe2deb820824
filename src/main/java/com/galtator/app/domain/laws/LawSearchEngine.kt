/*
 * Ranks laws, articles, documents attached to articles and standalone documents against a
 * free-text query, and returns the best hits. search normalizes the query once and derives its
 * tokens and any requested article key. It then scans each source the kind filter allows, scores a
 * normalized join of each item's text with score, and adds a fixed bonus per kind. compactSnippet
 * cuts display text around the first match. Hits are deduplicated, sorted by score and then title,
 * and cut to limit.
 */
package com.galtator.app.domain.laws

object LawSearchEngine {
    fun search(
        query: String,
        laws: List<LawDescriptor>,
        articles: List<LawArticle>,
        documents: List<LawDocument> = emptyList(),
        filter: LawContentKind? = null,
        limit: Int = 80,
    ): List<LawSearchHit> {
        val normalizedQuery = LawSearchNormalizer.normalize(query)
        // A blank normalized query returns no hits before any item is scored.
        if (normalizedQuery.isBlank()) return emptyList()
        val terms = LawSearchNormalizer.meaningfulTokens(normalizedQuery)
        val requestedKey = LawSearchNormalizer.requestedArticleKey(normalizedQuery)
        // The number is the part of the key before the first space, or the whole key if it has no
        // space: a key of "12" gives 12. A non-numeric prefix gives null, which turns off the
        // number bonus.
        val requestedNumber = requestedKey?.substringBefore(' ')?.toIntOrNull()
        val hits = mutableListOf<LawSearchHit>()

        // Only enabled laws are scored, on title plus short title. The +25 lifts a law above an
        // article with the same text score.
        if (filter == null || filter == LawContentKind.LAW) {
            laws.filter { it.enabled }.forEach { law ->
                val text = LawSearchNormalizer.normalize("${law.title} ${law.shortTitle}")
                val total = score(text, normalizedQuery, terms)
                if (total > 0) {
                    hits += LawSearchHit(
                        kind = LawContentKind.LAW,
                        lawId = law.id,
                        title = law.title,
                        subtitle = law.verificationLabel,
                        snippet = "جست‌وجو در متن، شماره ماده و مستندات مرتبط",
                        score = total + 25,
                    )
                }
            }
        }

        // Related documents are scanned even when the filter excludes articles, so a filter of
        // UNITY_VOTE still reaches them through the article list.
        articles.forEach { article ->
            if (filter == null || filter == LawContentKind.ARTICLE) {
                val text = LawSearchNormalizer.normalize(
                    listOf(
                        article.articleKey,
                        article.title,
                        article.text,
                        article.historicalText.orEmpty(),
                        article.chapterPath.joinToString(" "),
                        article.historyNotes.joinToString(" "),
                    ).joinToString(" "),
                )
                var total = score(text, normalizedQuery, terms)
                val key = LawSearchNormalizer.normalize(article.articleKey)
                // An exact article key match ranks highest; a bare number match counts only for non-repeated articles.
                if (requestedKey != null && requestedKey == key) total += 180
                else if (requestedNumber != null && requestedNumber == article.articleNumber && requestedKey?.contains("مکرر") != true) total += 90
                if (total > 0) {
                    hits += LawSearchHit(
                        kind = LawContentKind.ARTICLE,
                        lawId = article.lawId,
                        articleKey = article.articleKey,
                        title = "ماده ${article.articleKey}",
                        subtitle = article.chapterPath.lastOrNull().orEmpty(),
                        snippet = compactSnippet(article.text.ifBlank { article.historicalText.orEmpty().ifBlank { article.verificationNote.orEmpty() } }, normalizedQuery, terms),
                        score = total + if (article.citable) 10 else 0,
                        citable = article.citable,
                    )
                }
            }
            article.relatedDocuments.forEach { doc ->
                if (filter == null || filter == doc.kind) {
                    val text = LawSearchNormalizer.normalize("${doc.number} ${doc.title} ${doc.summary} ${doc.fullText} ${doc.relationNote}")
                    val total = score(text, normalizedQuery, terms)
                    if (total > 0) {
                        hits += LawSearchHit(
                            kind = doc.kind,
                            lawId = article.lawId,
                            articleKey = article.articleKey,
                            title = if (doc.kind == LawContentKind.UNITY_VOTE) "رأی وحدت رویه ${doc.number}" else "نظریه مشورتی ${doc.number}",
                            subtitle = "مرتبط با ماده ${article.articleKey} · ${doc.dateFa}",
                            snippet = compactSnippet(doc.summary.ifBlank { doc.fullText }, normalizedQuery, terms),
                            score = total + 18,
                            citable = doc.verifiedForCitation,
                            relatedDocumentId = doc.id,
                        )
                    }
                }
            }
        }

        documents.forEach { doc ->
            val kind = if (doc.documentType == LawDocumentType.DIRECTIVE) LawContentKind.DIRECTIVE else LawContentKind.REGULATION
            // Any document type other than DIRECTIVE is treated as REGULATION, both for filtering
            // and for the hit kind.
            if (filter != null && filter != kind) return@forEach
            val text = LawSearchNormalizer.normalize("${doc.title} ${doc.summary} ${doc.fullText} ${doc.authority}")
            val total = score(text, normalizedQuery, terms)
            if (total > 0) {
                hits += LawSearchHit(
                    kind = kind,
                    lawId = doc.lawId,
                    title = doc.title,
                    subtitle = listOfNotNull(doc.dateFa, doc.authority).joinToString(" · "),
                    snippet = compactSnippet(doc.summary.ifBlank { doc.fullText }, normalizedQuery, terms),
                    score = total + 16,
                    citable = doc.coverage == LawDocumentCoverage.FULL_TEXT,
                    relatedDocumentId = doc.id,
                )
            }
        }

        // A unity vote linked from several articles is listed only once.
        val distinct = hits.distinctBy {
            // All other hits are keyed by kind, law, article key, document id and title. The same
            // non-unity document linked from two articles therefore stays as two hits.
            if (it.kind == LawContentKind.UNITY_VOTE && it.relatedDocumentId != null) {
                "UNITY|${it.relatedDocumentId}"
            } else {
                "${it.kind}|${it.lawId}|${it.articleKey.orEmpty()}|${it.relatedDocumentId.orEmpty()}|${it.title}"
            }
        }
        // Ties on score are ordered by title. The limit is applied after sorting, so a limit of 0
        // returns an empty list.
        return distinct
            .sortedWith(compareByDescending<LawSearchHit> { it.score }.thenBy { it.title })
            .take(limit)
    }

    private fun score(hay: String, query: String, tokens: List<String>): Int {
        if (hay.isBlank()) return 0
        val compactHay = hay.replace(" ", "")
        // Matching also tries space-free forms, so a token still matches when the text spaces it
        // differently.
        val matched = tokens.filter { token -> hay.contains(token) || compactHay.contains(token.replace(" ", "")) }
        // Multi-token queries need at least two matching tokens.
        if (tokens.isNotEmpty()) {
            val requiredMatches = if (tokens.size == 1) 1 else 2
            if (matched.size < requiredMatches) return 0
        }
        // With no meaningful tokens, the item must contain the whole query, with or without
        // spaces.
        if (tokens.isEmpty() && !hay.contains(query) && !compactHay.contains(query.replace(" ", ""))) return 0
        var total = 0
        // Example: two tokens, both found within 160 characters, and the query contained but not
        // equal gives 55 + 2×18 + 48 + 28 + 24 = 191.
        if (hay == query) total += 120
        if (hay.contains(query) || compactHay.contains(query.replace(" ", ""))) total += 55
        matched.forEach { total += 18 }
        if (matched.size >= 2) {
            total += 48 + ((matched.size - 2) * 12)
            // Bonus when the matched tokens appear close together.
            val positions = matched.map { hay.indexOf(it) }.filter { it >= 0 }.sorted()
            if (positions.size >= 2 && positions.last() - positions.first() <= 160) total += 28
        }
        if (matched.size == tokens.size && tokens.size >= 2) total += 24
        // This keeps the result positive for any item that passed the gates above.
        return total.coerceAtLeast(1)
    }

    private fun compactSnippet(text: String, query: String, tokens: List<String>): String {
        val clean = text.replace(Regex("\\s+"), " ").trim()
        // Text of up to 170 characters after whitespace collapsing is returned whole.
        if (clean.length <= 170) return clean
        val normalized = LawSearchNormalizer.normalize(clean)
        val queryIndex = normalized.indexOf(query)
        val tokenIndex = tokens.asSequence().map { normalized.indexOf(it) }.filter { it >= 0 }.minOrNull() ?: -1
        // The window starts 50 characters before the whole-query match, or else before the
        // earliest token match. Example: a match at 300 in 500 characters gives start 250 and end
        // 420, so the snippet has ellipses on both sides.
        val start = (if (queryIndex >= 0) queryIndex else if (tokenIndex >= 0) tokenIndex else 0)
            .minus(50).coerceAtLeast(0).coerceAtMost(clean.length)
        val end = (start + 170).coerceAtMost(clean.length)
        return buildString {
            if (start > 0) append("…")
            append(clean.substring(start, end))
            if (end < clean.length) append("…")
        }
    }
}
