/*
 * Holds a refreshing flag and draws a bold gold label that reads as an in-progress message while
 * refreshing and as the refresh prompt otherwise.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

private data class ReminderDeliveryRefreshLabel(
    val refreshing: Boolean
) {
    /**
     * As a RowScope extension, Content can only be called from inside a Row scope.
     */
    @Composable
    fun RowScope.Content(
    ) {
        GaltaTorText(
            text = if (refreshing) "در حال به‌روزرسانی..." else "به‌روزرسانی وضعیت پیامک",
            color = GaltaTorColors.gold300,
            fontWeight = FontWeight.Bold
        )
    }
}
