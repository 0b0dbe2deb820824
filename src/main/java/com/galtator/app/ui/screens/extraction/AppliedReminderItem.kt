/*
 * Shows one secondary button for an apply result; its label depends on whether createdReminderId
 * is set.
 */
package com.galtator.app.ui.screens.extraction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galtator.app.domain.extraction.ExtractionApplyResult
import com.galtator.app.ui.components.GaltaTorSecondaryButton

@Composable
internal fun AppliedReminderItem(result: ExtractionApplyResult, onApplied: (Long?) -> Unit) {
    val reminderText = if (result.createdReminderId != null) "مشاهده یادآوری ایجادشده" else "بازگشت به بازبینی سند"
    GaltaTorSecondaryButton(
        text = reminderText,
        onClick = remember(onApplied, result) { { onApplied(result.createdReminderId) } }
    )
}
