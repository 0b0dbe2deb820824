/*
 * A composable lazy-list row rendering the request at index through ClientDocumentRequestCard,
 * with a selection callback.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.PortalRequestUi

class RequestItem(
    private val items: List<PortalRequestUi>,
    private val selectedRequestId: Long,
    private val onSelectRequest: (PortalRequestUi) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Example: with selectedRequestId 7, only the row whose id is 7 is drawn as selected.
        val selected = item.id == selectedRequestId
        ClientDocumentRequestCard(item, selected) { onSelectRequest(item) }
    }
}
