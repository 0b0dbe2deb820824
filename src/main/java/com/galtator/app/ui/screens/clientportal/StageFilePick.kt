/*
 * Stages a newly picked file with the chosen optimization mode and reports success or failure to
 * the view model. It must run in a coroutine.
 */
package com.galtator.app.ui.screens.clientportal

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.State
import com.galtator.app.data.clientportal.ClientPortalFileIntake
import com.galtator.app.data.clientportal.StagedClientPortalFile
import com.galtator.app.domain.media.ImageOptimizationMode
import com.galtator.app.ui.viewmodel.ClientPortalViewModel
import com.galtator.app.ui.viewmodel.SecureClientPortalUiState

internal suspend fun stageFilePick(
    viewModel: ClientPortalViewModel,
    state: State<SecureClientPortalUiState>,
    context: Context,
    uri: Uri,
    mode: ImageOptimizationMode
) {
    // Drop the previously staged file before staging the new pick.
    val previousFile = state.value.stagedFile
    // The old file is discarded before the new staging begins, whether or not that staging later
    // succeeds.
    if (previousFile != null) {
        ClientPortalFileIntake.discard(context, previousFile)
    }
    // Any failure goes to fileStagingFailed with the exception's message, or a fixed fallback text
    // when the message is null.
    runCatching {
        ClientPortalFileIntake.stage(context, uri, mode)
    }.onSuccess { staged: StagedClientPortalFile ->
        viewModel.setStagedFile(staged)
    }.onFailure { error: Throwable ->
        viewModel.fileStagingFailed(error.message ?: "انتقال فایل به قرنطینه خصوصی ناموفق بود.")
    }
}
