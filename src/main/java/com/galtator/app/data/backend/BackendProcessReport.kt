/*
 * Summarizes one processing pass as counts of inspected items by outcome, plus the elapsed time in
 * milliseconds.
 */
package com.galtator.app.data.backend

data class BackendProcessReport(
    val inspected: Int,
    val succeeded: Int,
    val retrying: Int,
    val conflicts: Int,
    val failed: Int,
    val durationMillis: Long
)
