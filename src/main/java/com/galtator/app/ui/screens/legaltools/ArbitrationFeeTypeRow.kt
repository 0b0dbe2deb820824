/*
 * Two equal-width chips choose between the financial and non-financial fee modes. Exactly one is
 * selected, because they read financial and its negation. Each chip reports a fixed value instead
 * of toggling, so tapping the already selected chip leaves the mode unchanged.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ArbitrationFeeTypeRow(financial: Boolean, onFinancialChange: (Boolean) -> Unit) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(9.dp),
        verticalAlignment = Alignment.Top,
    ) {
        ToolChoiceChip(
            "مالی",
            financial,
            { onFinancialChange(true) },
            Modifier.weight(1f),
            "جدول پله‌ای ماده ۲",
        )
        ToolChoiceChip(
            "غیرمالی",
            !financial,
            { onFinancialChange(false) },
            Modifier.weight(1f),
            "دامنه برای هر داور",
        )
    }
}
