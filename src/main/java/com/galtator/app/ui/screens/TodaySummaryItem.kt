/*
 * Lazy-list item that passes the precomputed hearing, deadline and follow-up counts unchanged to
 * TodayExecutionSummary, which does the rendering.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TodaySummaryItem(
    private val hearings: Int,
    private val deadlines: Int,
    private val followUps: Int,
) {
    @Composable
    fun LazyItemScope.Content() {
        TodayExecutionSummary(hearings, deadlines, followUps)
    }
}
