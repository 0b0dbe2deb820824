/*
 * Describes how one rule differs between the previous and incoming catalog versions, with a
 * severity and a message for display.
 */
package com.galtator.app.domain.reminder

data class DeadlineRuleChange(
    val ruleId: String,
    val subjectTitle: String,
    val previousVersion: String,
    val incomingVersion: String,
    val previousCalendarDays: Int?,
    val incomingCalendarDays: Int?,
    val previousCalendarPolicyTitle: String,
    val incomingCalendarPolicyTitle: String,
    val previousLeadTimeTitle: String,
    val incomingLeadTimeTitle: String,
    val severity: DeadlineRuleChangeSeverity,
    val message: String,
) {
    /**
     * For example, previousVersion "3" and incomingVersion "4" give "3 ← 4".
     */
    val versionTitle: String
        get() = "$previousVersion ← $incomingVersion"
}
