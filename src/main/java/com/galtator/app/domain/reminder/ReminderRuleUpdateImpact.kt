/*
 * Describes how an incoming update would affect one reminder rule, pairing applied and incoming
 * versions of the rule, catalog and holiday calendar with a severity and suggested decision.
 */
package com.galtator.app.domain.reminder

data class ReminderRuleUpdateImpact(
    val ruleId: String,
    val subjectTitle: String,
    val appliedRuleVersion: String,
    val incomingRuleVersion: String,
    val appliedCatalogVersion: String,
    val incomingCatalogVersion: String,
    val appliedHolidayCalendarVersion: String,
    val incomingHolidayCalendarVersion: String,
    val severity: DeadlineRuleChangeSeverity,
    val reason: String,
    val suggestedDecision: String
)
