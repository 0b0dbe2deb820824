/*
 * States of the offline model's install lifecycle, including download progress in bytes and a
 * failure message.
 */
package com.galtator.app.domain.voice

sealed interface VoiceModelState {
    data object NotInstalled : VoiceModelState

    data class Downloading(
        val downloadedBytes: Long,
        val totalBytes: Long,
        val percent: Int,
    ) : VoiceModelState

    data object Verifying : VoiceModelState

    data object Installing : VoiceModelState

    data class Installed(val sizeBytes: Long) : VoiceModelState

    data class Failed(val message: String) : VoiceModelState
}
