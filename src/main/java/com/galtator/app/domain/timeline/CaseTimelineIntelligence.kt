/*
 * Filters, ranks and normalizes case timeline events and search results in memory. filterEvents
 * narrows events by case, flags and text, then lists the newest first. search scores index entries
 * by where the query matches and caps how many it returns. Both compare text only after passing it
 * through normalize, so queries and content fold the same way. riskFromRaw turns stored strings
 * into risk levels.
 */
package com.galtator.app.domain.timeline

import java.util.Locale

/**
 * Pure filtering, search and normalization logic for case timeline events.
 *
 * This object is UI independent and free from Android dependencies.
 */
object CaseTimelineIntelligence {

    fun filterEvents(
        events: List<CaseTimelineEvent>,
        query: CaseTimelineQuery
    ): List<CaseTimelineEvent> {
        // The query is normalized once, and each event's joined fields are normalized per event.
        // Because fields are joined with spaces, a match can span two fields: title "x a" and
        // description "b y" match the query "a b".
        val normalizedText = normalize(query.text)

        // The case, flag and text checks must all pass. Within the flag check, one shared flag is
        // enough. A null caseId, an empty filter set or blank text each lets every event through.
        // Equal timestamps are ordered by higher risk priority.
        return events
            .asSequence()
            .filter { event -> query.caseId == null || event.caseId == query.caseId }
            .filter { event ->
                query.filters.isEmpty() || query.filters.any { filter -> filter in event.flags }
            }
            .filter { event ->
                normalizedText.isBlank() || normalize(
                    listOf(
                        event.title,
                        event.description,
                        event.sourceTitle,
                        event.actorTitle,
                        event.searchableText
                    ).joinToString(" ")
                ).contains(normalizedText)
            }
            .sortedWith(
                compareByDescending<CaseTimelineEvent> { it.occurredAtEpochMillis }
                    .thenByDescending { it.riskLevel.priority }
            )
            .toList()
    }

    fun search(
        index: List<CaseTimelineSearchResult>,
        queryText: String,
        limit: Int = 80
    ): List<CaseTimelineSearchResult> {
        val query = normalize(queryText)
        // A whitespace-only query is blank after trimming, so it also takes this unscored
        // newest-first path.
        if (query.isBlank()) {
            return index
                .sortedByDescending { it.occurredAtEpochMillis }
                .take(limit)
        }

        return index
            .asSequence()
            .mapNotNull { result ->
                val haystack = normalize(result.searchableText)
                val title = normalize(result.title)
                // Title matches rank above matches found only in the searchable text.
                val score = when {
                    // Scoring the query "bail": title "bail" gets 100, "bail hearing" gets 80,
                    // "new bail" gets 60, and a match only in the searchable text gets 40. Equal
                    // scores are ordered by risk priority, then by recency.
                    title == query -> 100
                    title.startsWith(query) -> 80
                    title.contains(query) -> 60
                    haystack.contains(query) -> 40
                    else -> null
                }
                // A null score drops the entry, so non-matches never reach the result.
                score?.let { result to it }
            }
            .sortedWith(
                compareByDescending<Pair<CaseTimelineSearchResult, Int>> { it.second }
                    .thenByDescending { it.first.riskLevel.priority }
                    .thenByDescending { it.first.occurredAtEpochMillis }
            )
            .map { it.first }
            .take(limit)
            .toList()
    }

    /**
     * Matching ignores case and surrounding spaces, so " high " gives HIGH. Null or any unknown
     * string gives the fallback.
     */
    fun riskFromRaw(raw: String?, fallback: CaseTimelineRiskLevel = CaseTimelineRiskLevel.INFO): CaseTimelineRiskLevel {
        return when (raw?.trim()?.uppercase(Locale.US)) {
            "CRITICAL" -> CaseTimelineRiskLevel.CRITICAL
            "HIGH" -> CaseTimelineRiskLevel.HIGH
            "MEDIUM" -> CaseTimelineRiskLevel.MEDIUM
            "LOW" -> CaseTimelineRiskLevel.LOW
            "INFO" -> CaseTimelineRiskLevel.INFO
            else -> fallback
        }
    }

    // Unifies Arabic and Persian letter variants and turns zero-width non-joiners into spaces.
    fun normalize(value: String): String {
        // Lowercasing uses the Persian locale. Runs of whitespace, including the spaces made from
        // non-joiners, collapse to one space, so "a" + non-joiner + " b" becomes "a b".
        return value.trim()
            .lowercase(Locale.forLanguageTag("fa"))
            .replace('\u064a', '\u06cc')
            .replace('\u0643', '\u06a9')
            .replace("\u200c", " ")
            .replace(Regex("\\s+"), " ")
    }
}
