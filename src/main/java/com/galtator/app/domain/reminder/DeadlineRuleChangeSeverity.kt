/*
 * Ranks rule changes, with weight rising from 1 for Informational to 3 for Critical, and gives
 * each a display title and icon.
 */
package com.galtator.app.domain.reminder

enum class DeadlineRuleChangeSeverity(
    val title: String,
    val icon: String,
    val weight: Int,
) {
    Informational("اطلاع\u200cرسانی", "\u2139\ufe0f", 1),
    RequiresAttention("نیازمند توجه", "🟠", 2),
    Critical("حساس / نیازمند بازبینی", "🔴", 3),
}
