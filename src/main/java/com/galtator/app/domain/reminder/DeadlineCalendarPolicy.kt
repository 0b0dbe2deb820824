/*
 * Names how a deadline's final day is treated when it falls on a non-working day, each with a
 * display title.
 */
package com.galtator.app.domain.reminder

enum class DeadlineCalendarPolicy(val title: String) {
    NoAutomaticShift("بدون انتقال خودکار"),
    ShiftForwardOnKnownNonWorkingDay("انتقال به اولین روز کاری در صورت تعطیلی آخرین روز"),
    BackendOfficialCalendarRequired("نیازمند تأیید تقویم رسمی Backend"),
}
