/*
 * Shows state.cases as a horizontal row of chips 8 dp apart, marking the one whose caseId equals
 * state.selectedCaseId as selected and passing a tapped chip's caseId to onSelectCase.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.viewmodel.SecureClientPortalUiState

@Composable
private fun LazyItemScope.CaseRowItem(state: SecureClientPortalUiState, onSelectCase: (Long) -> Unit) {
    LazyRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Keys are caseIds, so each chip's remembered click lambda stays with its case when the
        // list reorders; duplicate caseIds would make the lazy row fail.
        items(state.cases, key = { it.caseId }) { summary ->
            ClientCaseChip(
                summary = summary,
                selected = state.selectedCaseId == summary.caseId,
                onClick = remember(onSelectCase, summary) { { onSelectCase(summary.caseId) } }
            )
        }
    }
}
