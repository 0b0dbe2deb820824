/*
 * Lists the deadline-rule sync statuses, each with a display title that DeadlineRuleSyncState
 * exposes as statusTitle.
 */
package com.galtator.app.data.deadline

enum class DeadlineRuleSyncStatus(val title: String) {
    LocalFallback("حالت آفلاین / fallback داخلی"),
    Syncing("در حال بررسی به‌روزرسانی قواعد"),
    PendingReview("نسخه جدید آماده بازبینی است"),
    Synced("همگام‌سازی‌شده"),
    Unavailable("Backend در دسترس نیست"),
    Failed("همگام‌سازی ناموفق"),
}
