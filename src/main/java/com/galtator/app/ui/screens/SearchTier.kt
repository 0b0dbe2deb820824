/*
 * Ranks the search tiers by level from 1 to 3, each with a display title and a plan title.
 */
package com.galtator.app.ui.screens

enum class SearchTier(val title: String, val planTitle: String, val level: Int) {
    QUICK("سریع", "Base", 1),
    PROFESSIONAL("حرفه‌ای", "GaltaTor Pro", 2),
    SMART("هوشمند", "پیش‌نمایش", 3)
}
