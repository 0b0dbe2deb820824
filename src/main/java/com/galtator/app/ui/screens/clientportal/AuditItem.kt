/*
 * Renders the audit entry at a given lazy-list index as a PortalAuditCard.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtator.app.ui.model.PortalAuditUi

internal class AuditItem(
    private val items: List<PortalAuditUi>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        PortalAuditCard(items[index])
    }
}
