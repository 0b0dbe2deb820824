/*
 * Shows the dashboard search field bound to the state's query, with a fixed Persian label and
 * supporting text; each edit goes to onQueryChange, and the shown text changes only when the
 * state's query does.
 */
package com.galtator.app.ui.screens.timeline

import androidx.compose.runtime.Composable

import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.viewmodel.CaseTimelineDashboardUiState

@Composable
internal fun SearchFieldContent(
    state: CaseTimelineDashboardUiState,
    onQueryChange: (String) -> Unit,
) {
    GaltaTorTextField(
        value = state.query,
        onValueChange = onQueryChange,
        label = "جست‌وجوی پرونده، موکل، سند یا یادآوری",
        supportingText = "نتایج فقط از داده‌های ثبت‌شده و خروجی‌های تأییدشده وکیل ساخته می‌شوند.",
    )
}
