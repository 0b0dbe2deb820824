/*
 * Supplies a lazy-list header item that forwards back, client-portal and invite callbacks
 * unchanged to PortalManagementHeader; a private class holds a back callback and renders
 * PortalHeader within a lazy item scope.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.PortalHeaderItem(
    onBack: () -> Unit,
    onOpenClientPortal: () -> Unit,
    onOpenInvite: () -> Unit,
) {
    PortalManagementHeader(
        onBack = onBack,
        onOpenClientPortal = onOpenClientPortal,
        onOpenInvite = onOpenInvite,
    )
}

private class PortalHeaderItem(
    private val onBack: () -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        PortalHeader(onBack = onBack)
    }
}
