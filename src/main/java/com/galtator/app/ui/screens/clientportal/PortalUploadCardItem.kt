/*
 * Renders one full-width card in a lazy list whose content comes from ReviewSectionContent, which
 * receives the state, the selected request id, both confirmation flags, the optimization mode and
 * every callback unchanged.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galtator.app.domain.media.ImageOptimizationMode
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.viewmodel.SecureClientPortalUiState

@Composable
private fun LazyItemScope.PortalUploadCardItem(state: SecureClientPortalUiState, selectedRequestId: Long, ownershipConfirmed: Boolean, noKnownMalwareConfirmed: Boolean, optimizationMode: ImageOptimizationMode, onPickFile: () -> Unit, onOwnershipChange: (Boolean) -> Unit, onNoMalwareChange: (Boolean) -> Unit, onOptimizationModeChange: (ImageOptimizationMode) -> Unit, onSubmit: () -> Unit) {
    // A selectedRequestId of 0L turns the gold border off; any other id, negative ones included,
    // turns it on.
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth(), goldBorder = selectedRequestId != 0L) { ReviewSectionContent(optimizationMode, onOptimizationModeChange, state, selectedRequestId, onPickFile, ownershipConfirmed, onOwnershipChange, noKnownMalwareConfirmed, onNoMalwareChange, onSubmit).Content() }
}
