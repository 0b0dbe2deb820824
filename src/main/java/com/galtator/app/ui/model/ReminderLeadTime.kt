/*
 * Lists four lead-time choices, each with a Persian title and a short Persian description for
 * display.
 */
package com.galtator.app.ui.model

enum class ReminderLeadTime(
    val title: String,
    val description: String,
) {
    SameDay("همان روز", "در روز موعد"),
    OneDayBefore("یک روز قبل", "۲۴ ساعت قبل"),
    ThreeDaysBefore("سه روز قبل", "برای مهلت‌های حساس"),
    OneWeekBefore("یک هفته قبل", "برای برنامه‌ریزی زودتر"),
}
