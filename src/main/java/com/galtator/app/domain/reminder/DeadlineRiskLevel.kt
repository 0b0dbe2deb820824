/*
 * Defines four deadline risk levels, each with a Persian title and icon.
 */
package com.galtator.app.domain.reminder

enum class DeadlineRiskLevel(
    val title: String,
    val icon: String,
) {
    Normal("ریسک معمولی", "🟢"),
    High("ریسک نزدیک‌شدن موعد", "🟠"),
    Critical("ریسک بسیار بالا", "🔴"),
    Expired("موعد گذشته", "⚫"),
}
