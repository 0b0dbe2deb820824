/*
 * Wraps one client portal request in a full-width GaltaTorGlassCard and passes the request and
 * cancel callback unchanged to PortalRequestContent.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.model.PortalRequestUi

internal class PortalRequestCardItem(
    private val request: PortalRequestUi,
    private val onCancelRequest: (Long?) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Request and callback are fixed at construction, so each instance draws one request,
        // unlike the index-based items.
        GaltaTorGlassCard(Modifier.fillMaxWidth(), content = {
                PortalRequestContent(request, onCancelRequest)
            },
        )
    }
}
