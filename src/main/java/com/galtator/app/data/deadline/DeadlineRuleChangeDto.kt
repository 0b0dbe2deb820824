/*
 * Carries one rule's change between two version strings, with severity and message.
 */
package com.galtator.app.data.deadline

data class DeadlineRuleChangeDto(
    val ruleId: String,
    val subject: String,
    val previousVersion: String,
    val incomingVersion: String,
    val severity: String,
    val message: String,
)
