/*
 * Renders the destructive confirm button for the delete dialog. Pressing it closes the dialog and
 * starts removing the installed voice model in a coroutine.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtator.app.domain.voice.VoiceModelManager
import com.galtator.app.ui.components.GaltaTorDestructiveConfirmButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
private fun FileStorageScreenConfirmDeleteButton(
    coroutineScope: CoroutineScope,
    modelManager: VoiceModelManager,
    confirmDelete: MutableState<Boolean>,
    voiceOperation: MutableState<Job?>
) {
    // The previous job in voiceOperation is cancelled before the new one replaces it.
    GaltaTorDestructiveConfirmButton(
        text = "حذف بسته",
        onClick = {
            confirmDelete.value = false
            voiceOperation.value?.cancel()
            voiceOperation.value = coroutineScope.launch {
                // This runs inside the job stored in voiceOperation, so a later delete or download
                // press can cancel it.
                modelManager.deleteInstalledModel()
            }
        }
    )
}
