/*
 * Lists where the holiday list came from, each with a display title.
 */
package com.galtator.app.domain.reminder

enum class OfficialHolidaySyncStatus(val title: String) {
    LocalFixedFallback("نسخه رسمی همراه برنامه؛ قابل به‌روزرسانی از Backend"),
    SyncedFromBackend("همگام‌شده از Backend"),
    SyncUnavailable("همگام‌سازی در دسترس نیست"),
}
