/*
 * Receives callbacks from the offline speech engine and writes them into Compose state shared with
 * the voice dialog. Partial text is shown only while listening. A final result or a failure first
 * clears the stored session. A final result then moves the stage to Review with the recognized
 * text, or shows an error if the text is blank, and a failure always shows an error.
 */
package com.galtator.app.ui.components

import androidx.compose.runtime.MutableState
import com.galtator.app.domain.voice.OfflinePersianSpeechEngine
import com.galtator.app.domain.voice.OfflinePersianSpeechSession

internal class VoiceInputOfflineListener(
  stage: MutableState<VoiceStage>,
  partialText: MutableState<String>,
  session: MutableState<OfflinePersianSpeechSession?>,
  errorMessage: MutableState<String?>,
  candidate: MutableState<String>,
) : OfflinePersianSpeechEngine.Listener {
    private val stage: MutableState<VoiceStage>

    private val partialText: MutableState<String>

    private val session: MutableState<OfflinePersianSpeechSession?>

    private val errorMessage: MutableState<String?>

    private val candidate: MutableState<String>

    init {
      this.stage = stage
      this.partialText = partialText
      this.session = session
      this.errorMessage = errorMessage
      this.candidate = candidate
    }

    override fun onPartialText(text: String) {
      // Partial results that arrive after the stage has left Listening are dropped, so a late
      // callback cannot overwrite what is shown.
      if (stage.value == VoiceStage.Listening) {
        partialText.value = text
      }
    }

    override fun onFinalText(text: String) {
      // The session is cleared in both outcomes, so the stored reference never points at a
      // finished session.
      session.value = null
      // Whitespace-only text counts as nothing heard, so it takes the error path instead of
      // Review.
      if (text.isBlank()) {
        errorMessage.showError(stage, "\u0639\u0628\u0627\u0631\u062a \u0642\u0627\u0628\u0644 \u062a\u0634\u062e\u06cc\u0635\u06cc \u0634\u0646\u06cc\u062f\u0647 \u0646\u0634\u062f. \u0644\u0637\u0641\u0627\u064b \u0648\u0627\u0636\u062d\u200c\u062a\u0631 \u0648 \u0646\u0632\u062f\u06cc\u06a9\u200c\u062a\u0631 \u0628\u0647 \u0645\u06cc\u06a9\u0631\u0648\u0641\u0646 \u0635\u062d\u0628\u062a \u06a9\u0646\u06cc\u062f.")
      } else {
        // The candidate is set before the stage changes, so Review never shows with stale text.
        candidate.value = text
        stage.value = VoiceStage.Review
      }
    }

    /**
     * The engine's message is passed unchanged to showError, and the session is dropped first, as
     * in onFinalText.
     */
    override fun onFailure(message: String) {
      session.value = null
      errorMessage.showError(stage, message)
    }
}
