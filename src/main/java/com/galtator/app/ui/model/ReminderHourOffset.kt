/*
 * Pairs each offered hour count, one to three, with its Persian display title.
 */
package com.galtator.app.ui.model

enum class ReminderHourOffset(
    val hours: Int,
    val title: String,
) {
    OneHour(hours = 1, title = "یک ساعت قبل"),
    TwoHours(hours = 2, title = "دو ساعت قبل"),
    ThreeHours(hours = 3, title = "سه ساعت قبل"),
}
