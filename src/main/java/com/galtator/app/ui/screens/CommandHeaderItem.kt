/*
 * Draws the screen header as one lazy list entry, with a fixed Persian title and subtitle, a
 * calendar badge drawable and the back callback.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.R

internal class CommandHeaderItem(private val onBack: () -> Unit) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        ReminderPremiumHeader("جلسات و مهلت‌ها", "مرکز مدیریت زمانی دفتر؛ امروز، اقدام بعدی و هفته پیش رو", R.drawable.galtator_pixel_calendar_badge, onBack)
    }
}
