package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.viewmodel.CaseChoice

// Renders one case row of the picker list.
fun RecentCasePickerItemContent(
    items: List<CaseChoice>,
    onPick: (CaseChoice) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items.get(index)
    CaseChoiceRow(item, onPick)
}
