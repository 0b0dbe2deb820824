/*
 * Shows a search icon button that calls onSearch only while value has non-whitespace text, greyed
 * out otherwise.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun ArticleNumberSearchButton(
    onSearch: () -> Unit,
    value: String,
) {
    IconButton(
        onClick = onSearch,
        enabled = value.isNotBlank(),
    ) {
        // The tint repeats the button's isNotBlank check, so a value such as "  " gets the muted
        // color to match the disabled button.
        Icon(
            imageVector = Icons.Outlined.Search,
            contentDescription = "جست‌وجوی دقیق شماره ماده",
            tint = if (value.isNotBlank()) GaltaTorColors.gold400 else GaltaTorColors.textMuted,
        )
    }
}
