/*
 * Builds the all-reminders list header from a fixed title, a fixed subtitle and the reminder icon
 * resource. It passes the stored back callback through, and the lazy-item scope is not used.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.R

internal class LegalReminderAllHeaderItem(
    private val onBack: () -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        ReminderPremiumHeader(title = "همه یادآوری\u200cهای فعال", subtitle = "فهرست کامل جلسات، مهلت\u200cها و پیگیری\u200cهای ثبت\u200cشده", iconRes = R.drawable.galtator_pixel_metric_reminder, onBack = onBack)
    }
}
