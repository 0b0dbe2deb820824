/*
 * Handles a new image optimization mode choice: it stores the mode in the shared Compose state
 * and, if a file is staged, launches a coroutine that discards it and clears it from the view
 * model.
 */
package com.galtator.app.ui.screens.clientportal

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galtator.app.data.clientportal.StagedClientPortalFile
import com.galtator.app.domain.media.ImageOptimizationMode
import com.galtator.app.ui.viewmodel.ClientPortalViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ImageOptimizationModeChangeHandler(
    private val model: ClientPortalViewModel,
    private val scope: CoroutineScope,
    private val state: MutableState<ImageOptimizationMode>,
    private val state1: State<StagedClientPortalFile?>,
    private val context: Context
) : Function1<ImageOptimizationMode, Any?> {
    override fun invoke(mode: ImageOptimizationMode): Any? {
        state.value = mode
        // A file staged under the previous mode is discarded so it can be staged again.
        val staged = state1.value ?: return Unit
        // Launch returns at once, so the discard completes after invoke has already returned Unit.
        scope.launch { discardStagedClientPortalFile(context, staged, model) }
        return Unit
    }
}
