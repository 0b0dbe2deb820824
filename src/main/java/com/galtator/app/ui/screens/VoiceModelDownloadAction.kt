/*
 * Holds a VoiceModelManager and runs its suspending download and install.
 */
package com.galtator.app.ui.screens

import com.galtator.app.domain.voice.VoiceModelManager

internal class VoiceModelDownloadAction(private val manager: VoiceModelManager) {
    suspend fun run() = manager.downloadAndInstall()
}
