/*
 * Holds the Jalali year, the current quarter and the compliance items for that year.
 */
package com.galtator.app.notifications

data class ProfessionalComplianceSummary(
    val jalaliYear: Int,
    val currentQuarter: Int,
    val items: List<ComplianceSummaryItem>
) {
    val pendingCount: Int get() = items.count { it.applicable && it.needsAttention }
}
