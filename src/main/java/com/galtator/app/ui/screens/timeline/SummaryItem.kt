/*
 * Shows the dashboard's operational summary as its own section, passing the whole state through
 * unchanged.
 */
package com.galtator.app.ui.screens.timeline

import androidx.compose.runtime.Composable

import com.galtator.app.ui.viewmodel.CaseTimelineDashboardUiState

@Composable
internal fun DashboardStateSection(state: CaseTimelineDashboardUiState) {
    OperationalSummary(state)
}
