/*
 * Shows the case-scoped search field bound to uiState.query. Each edit goes to onQueryChange, and
 * the field shows new text only after the caller updates the state.
 */
package com.galtator.app.ui.screens.timeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection

import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.i18n.LocalGaltaTorLayoutDirection
import com.galtator.app.ui.viewmodel.CaseTimelineDetailUiState

@Composable
internal fun CaseTimelineQuery(
    uiState: CaseTimelineDetailUiState,
    onQueryChange: (String) -> Unit
) {
    // Overrides the layout direction with the app's own direction, for this field only.
    CompositionLocalProvider(
        LocalLayoutDirection provides LocalGaltaTorLayoutDirection.current
    ) {
        GaltaTorTextField(
            value = uiState.query,
            onValueChange = onQueryChange,
            label = "جست‌وجو در سوابق این پرونده"
        )
    }
}
