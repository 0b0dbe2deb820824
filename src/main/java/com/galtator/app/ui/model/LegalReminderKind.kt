/*
 * Lists the two legal reminder categories, each with a fixed Persian title, subtitle and symbol
 * icon string for display.
 */
package com.galtator.app.ui.model

enum class LegalReminderKind(
    val title: String,
    val subtitle: String,
    val icon: String,
) {
    Hearing(
        title = "جلسات رسیدگی و اجرای احکام",
        subtitle = "",
        icon = "⚖",
    ),
    Deadline(
        title = "مهلت‌ها و رفع نقص",
        subtitle = "ثبت مهلت‌های قانونی، ابلاغ‌ها و اقدامات ضروری پرونده",
        icon = "⏳",
    ),
}
