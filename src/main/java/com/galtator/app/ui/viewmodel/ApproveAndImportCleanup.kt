/*
 * Deletes each listed private file, ignoring any delete that fails.
 */
package com.galtator.app.ui.viewmodel

import java.io.File

internal suspend fun ClientPortalInviteViewModel.approveAndImportCleanup(privateFiles: List<File>) {
    privateFiles.forEach { it.delete() }
}
