/*
 * Renders the button that closes the download confirmation and launches the voice model download
 * as a coroutine job tracked in voiceOperation.
 */
package com.galtator.app.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtator.app.domain.voice.VoiceModelManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
private fun FileStorageScreenConfirmDownloadButton(
    coroutineScope: CoroutineScope,
    modelManager: VoiceModelManager,
    confirmDownload: MutableState<Boolean>,
    voiceOperation: MutableState<Job?>
) {
    // Any earlier job in voiceOperation is cancelled first. The new download job then replaces it,
    // so a later press can cancel this job too.
    TextButton(
        onClick = {
            confirmDownload.value = false
            voiceOperation.value?.cancel()
            voiceOperation.value = coroutineScope.launch {
                modelManager.downloadModel()
            }
        }
    ) { androidx.compose.material3.Text("تأیید و دانلود") }
}
