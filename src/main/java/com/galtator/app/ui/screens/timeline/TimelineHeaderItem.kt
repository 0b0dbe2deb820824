/*
 * Shows the dashboard header with a fixed Persian title and subtitle; a back tap calls onBack.
 */
package com.galtator.app.ui.screens.timeline

import androidx.compose.runtime.Composable

@Composable
internal fun DashboardBackHeader(onBack: () -> Unit) {
    TimelineHeader(
        title = "سوابق دفتر",
        subtitle = "نمای یکپارچه پرونده، سند، موعد و اقدامات ثبت‌شده",
        onBack = onBack,
    )
}
