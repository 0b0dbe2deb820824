/*
 * Lists reminder lead times, each pairing a day count with its display title.
 */
package com.galtator.app.ui.model

enum class ReminderDayOffset(val days: Int, val title: String) {
    OneDay(1, "یک روز قبل"),
    TwoDays(2, "دو روز قبل"),
    ThreeDays(3, "سه روز قبل")
}
