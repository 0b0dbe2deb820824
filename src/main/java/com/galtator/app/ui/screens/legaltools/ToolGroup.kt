/*
 * Enum of tool categories, each carrying a fixed Persian title and subtitle as display text.
 */
package com.galtator.app.ui.screens.legaltools

internal enum class ToolGroup(
    val title: String,
    val subtitle: String
) {
    /**
     * Declaration order sets each constant's ordinal, which values() and entries also follow.
     */
    FREQUENT(
        title = "پرکاربرد",
        subtitle = "دسترسی‌های روزانه و محاسبات پرتکرار"
    ),
    FINANCIAL(
        title = "مالی و هزینه‌ها",
        subtitle = "محاسبات مالی پرونده و اجرای احکام"
    ),
    FAMILY_DAMAGE(
        title = "خانواده و خسارت",
        subtitle = "محاسبات تخصصی مهریه و دیه"
    ),
    RESOURCES(
        title = "منابع و عمومی",
        subtitle = "قوانین و ابزارهای عمومی دفتر"
    )
}
