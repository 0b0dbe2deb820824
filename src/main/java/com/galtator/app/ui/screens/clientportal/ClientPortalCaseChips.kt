/*
 * Shows one item of a lazy list as a horizontal row of chips spaced 8dp apart, with one chip per
 * case in the UI state's available cases. Each chip shows the case title and archive number. A
 * chip is marked selected when its id equals the state's selected case id, and a click passes that
 * case id back through the callback.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.viewmodel.ClientPortalManagementUiState

internal class ClientPortalCaseChips(
        private val state: ClientPortalManagementUiState,
        private val onSelectCase: (Long) -> Unit
    ) {
        @Composable
        operator fun invoke(scope: LazyItemScope) {
            val modifier = Modifier.fillMaxWidth()
            LazyRow(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Items are keyed by case id so that each chip keeps its identity when the list
                // changes. LazyRow needs unique keys, so duplicate ids would break it. A blank
                // archive number is shown as a fixed placeholder label instead.
                items(state.availableCases, key = { it.id }) { legalCase ->
                    SelectionChip(
                        legalCase.title,
                        legalCase.archiveNumber.ifBlank {
                            "\u0628\u062f\u0648\u0646 \u0634\u0645\u0627\u0631\u0647 \u0628\u0627\u06cc\u06af\u0627\u0646\u06cc"
                        },
                        legalCase.id == state.selectedCaseId,
                        { onSelectCase(legalCase.id) }
                    )
                }
            }
        }
    }
