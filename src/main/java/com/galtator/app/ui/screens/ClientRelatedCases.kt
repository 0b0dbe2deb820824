/*
 * Exposes ClientRelatedCasesOverview as a lazy-list item, forwarding the client's case list and
 * both click callbacks unchanged.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.LegalCaseUi

@Composable
internal fun LazyItemScope.ClientRelatedCases(clientCases: List<LegalCaseUi>, onOpenRelatedCases: () -> Unit, onCaseClick: (Long) -> Unit) = ClientRelatedCasesOverview(clientCases, onOpenRelatedCases, onCaseClick)
