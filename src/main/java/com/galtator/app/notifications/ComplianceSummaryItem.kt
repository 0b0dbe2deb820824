/*
 * One compliance summary row: its kind, display texts, tone, attention flag, and applicability,
 * which defaults to true.
 */
package com.galtator.app.notifications

data class ComplianceSummaryItem(
    val kind: ComplianceKind,
    val title: String,
    val status: String,
    val detail: String,
    val tone: ComplianceSummaryTone,
    val needsAttention: Boolean,
    val applicable: Boolean = true,
)
