/*
 * Wraps the dashboard search field so that it lays out in the app's own layout direction instead
 * of the one it inherits.
 */
package com.galtator.app.ui.screens.timeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection

import com.galtator.app.ui.i18n.LocalGaltaTorLayoutDirection
import com.galtator.app.ui.viewmodel.CaseTimelineDashboardUiState

@Composable
internal fun DashboardFilterSection(
    state: CaseTimelineDashboardUiState,
    onQueryChange: (String) -> Unit,
) {
    // LocalLayoutDirection takes the current LocalGaltaTorLayoutDirection value only inside this
    // block, so content outside the field keeps its inherited direction.
    CompositionLocalProvider(LocalLayoutDirection provides LocalGaltaTorLayoutDirection.current) {
        SearchFieldContent(state, onQueryChange)
    }
}
