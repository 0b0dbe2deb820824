/*
 * Holds every argument of a SecureClientPortalScreen call, so that the same call can be made again
 * later from invoke. The values are fixed when the object is built, so each later call shows that
 * snapshot rather than newer state, unless a new object is made.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.runtime.Composable
import com.galtator.app.domain.media.ImageOptimizationMode
import com.galtator.app.ui.viewmodel.SecureClientPortalUiState

class SecureClientPortalScreenContent(
    private val uiState: SecureClientPortalUiState,
    private val tint: Long,
    private val isLoading: Boolean,
    private val isEnabled: Boolean,
    private val selectedMode: ImageOptimizationMode,
    private val onBack: () -> Unit,
    private val onFileSelected: (Any?) -> Unit,
    private val onRemove: (Any?) -> Unit,
    private val onSubmit: (Any?) -> Unit,
    private val onModeSelected: (Any?) -> Unit,
    private val onPreview: (Any?) -> Unit,
    private val onRetry: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onDelete: (Any?) -> Unit,
    private val onClose: () -> Unit
) {
    // Runs the screen again with the arguments it was first called with.
    @Composable
    operator fun invoke() {
        // Arguments are passed by position in the stored order, so this order must match the
        // screen's parameter list.
        SecureClientPortalScreen(
            uiState,
            tint,
            isLoading,
            isEnabled,
            selectedMode,
            onBack,
            onFileSelected,
            onRemove,
            onSubmit,
            onModeSelected,
            onPreview,
            onRetry,
            onRefresh,
            onDelete,
            onClose
        )
    }
}
