/*
 * Removes a staged file: the intake discards it first, then the view model clears its staged-file
 * record.
 */
package com.galtator.app.ui.screens.clientportal

import android.content.Context
import com.galtator.app.data.clientportal.ClientPortalFileIntake
import com.galtator.app.data.clientportal.StagedClientPortalFile
import com.galtator.app.ui.viewmodel.ClientPortalViewModel

internal suspend fun discardStagedClientPortalFile(context: Context, file: StagedClientPortalFile, viewModel: ClientPortalViewModel) {
    ClientPortalFileIntake.discard(context, file)
    // Runs only after discard returns; if discard throws, this step is skipped.
    viewModel.clearStagedFileForOptimizationChange()
}
