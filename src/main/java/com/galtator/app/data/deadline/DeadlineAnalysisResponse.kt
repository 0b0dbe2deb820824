/*
 * Holds the result of a deadline analysis, with the rule id and version that produced it; every
 * field is a required, non-null string.
 */
package com.galtator.app.data.deadline

data class DeadlineAnalysisResponse(
    val ruleId: String,
    val ruleVersion: String,
    val suggestedActionDateJalali: String,
    val suggestedLeadTime: String,
    val risk: String,
    val calendarAdjustmentNote: String,
    val disclaimer: String
)
