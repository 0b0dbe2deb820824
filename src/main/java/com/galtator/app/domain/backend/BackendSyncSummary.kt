/*
 * Tallies backend sync items by state and derives two flags: one for conflicts or permanent
 * failures, and one for pending, retrying or in-flight work.
 */
package com.galtator.app.domain.backend

data class BackendSyncSummary(
    val pending: Int = 0,
    val inFlight: Int = 0,
    val retryWaiting: Int = 0,
    val conflicts: Int = 0,
    val permanentFailures: Int = 0,
    val succeeded: Int = 0,
    val lastSuccessfulSyncAtEpochMillis: Long? = null,
) {
    val hasAttentionItems: Boolean get() = conflicts > 0 || permanentFailures > 0
    val hasQueuedWork: Boolean get() = pending > 0 || retryWaiting > 0 || inFlight > 0
}
