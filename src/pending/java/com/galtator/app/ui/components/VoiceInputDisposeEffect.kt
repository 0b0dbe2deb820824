/*
 * Cleans up voice input when its disposable effect leaves composition. It first cancels the
 * current speech session through the preparation token, then cancels any download job still
 * stored.
 */
package com.galtator.app.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galtator.app.domain.voice.OfflinePersianSpeechSession
import kotlinx.coroutines.Job

internal class VoiceInputDisposeEffect(
  preparationToken: MutableIntState,
  session: MutableState<OfflinePersianSpeechSession?>,
  downloadJob: MutableState<Job?>,
) : DisposableEffectResult {
    private val preparationToken: MutableIntState

    private val session: MutableState<OfflinePersianSpeechSession?>

    private val downloadJob: MutableState<Job?>

    init {
      this.preparationToken = preparationToken
      this.session = session
      this.downloadJob = downloadJob
    }

    override fun dispose() {
      // The token and the session holder are both passed in, so cancellation goes through the
      // shared state owned by the caller.
      preparationToken.cancelCurrentSession(session)
      // If no job is stored, the ?. call does nothing.
      downloadJob.value?.cancel()
    }
}
