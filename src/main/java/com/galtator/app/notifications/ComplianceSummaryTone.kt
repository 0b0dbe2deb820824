/*
 * Marks a compliance summary item as positive, needing attention, or neutral.
 */
package com.galtator.app.notifications

enum class ComplianceSummaryTone {
    Positive,
    Attention,
    Neutral,
}
