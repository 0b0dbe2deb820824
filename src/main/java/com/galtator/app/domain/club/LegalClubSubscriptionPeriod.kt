/*
 * Describes one subscription window with a term and epoch-millisecond bounds, and rejects a blank
 * id or an empty or reversed range on construction.
 */
package com.galtator.app.domain.club

data class LegalClubSubscriptionPeriod(
    val id: String,
    val term: LegalClubSubscriptionTerm,
    val startsAtEpochMillis: Long,
    val endsAtEpochMillis: Long
) {
    init {
        require(id.isNotBlank()) { "Subscription period id is required" }
        require(endsAtEpochMillis > startsAtEpochMillis) { "Subscription period end must be after start" }
    }

    /**
     * The start is inclusive and the end exclusive, so with start 100 and end 200, time 100 is
     * active and 200 is not.
     */
    fun isActiveAt(nowEpochMillis: Long): Boolean =
        nowEpochMillis in startsAtEpochMillis until endsAtEpochMillis
}
