/*
 * Renders one lazy-list row that summarises how many of the given reminders have phone
 * notification and SMS channels active, each shown as a count over the total in a
 * PremiumInsightStrip.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.ReminderListItemUi

private class ChannelStatusItem(
    private val reminders: List<ReminderListItemUi>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // A reminder counts as active when its status title contains the marker substring. With 3
        // reminders and 2 matches, the strip shows 2/3 in fa-formatted digits, and an empty list
        // gives 0/0.
        val notificationActive = reminders.count { it.notificationStatusTitle.contains("فعال") }
        val smsActive = reminders.count { it.smsStatusTitle.contains("فعال") }
        PremiumInsightStrip(
            message = "اعلان گوشی ${fa(notificationActive)}/${fa(reminders.size)} · پیامک ${fa(smsActive)}/${fa(reminders.size)}",
            detail = "نمایش وضعیت کانال‌های ثبت‌شده؛ فعال بودن پیامک الزامی نیست و از جزئیات هر یادآوری قابل تغییر است.",
            tag = "کانال‌ها",
        )
    }
}
