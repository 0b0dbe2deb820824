/*
 * Lazy-list item that sums up today's reminders in one insight strip and treats the first entry in
 * the list as the next action.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.ReminderListItemUi

private class TodayInsightItem(
    private val reminders: List<ReminderListItemUi>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The list order decides what counts as next. An empty list makes next null, so the
        // message, detail and tag all use their no-event text.
        val next = reminders.firstOrNull()
        PremiumInsightStrip(
            message = next?.let { "اولین اقدام امروز: ${it.title.ifBlank { it.kindTitle }}" } ?: "امروز موعد ثبت‌شده‌ای ندارید",
            detail = next?.let { listOf(toPersianDigits(it.primaryTime), it.clientName, it.branchName).filter(String::isNotBlank).joinToString(" · ").ifBlank { "جزئیات اقدام از کارت‌های پایین قابل مشاهده است." } }
                ?: "برای امروز موردی ثبت نشده؛ می‌توانید جلسه، مهلت یا پیگیری جدید ثبت کنید.",
            tag = if (reminders.isEmpty()) "بدون رویداد" else "${fa(reminders.size)} رویداد",
        )
    }
}
