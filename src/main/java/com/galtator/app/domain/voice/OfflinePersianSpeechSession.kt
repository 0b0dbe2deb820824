/*
 * Runs one microphone recognition: partial hypotheses go straight to the listener, committed
 * results build up in order, and a final result, timeout, error or cancel ends the session. The
 * atomic finished flag lets only the first ending event close resources and notify the listener,
 * and callbacks after that are ignored. Closing also closes the Model passed in, so it cannot be
 * reused afterwards.
 */
package com.galtator.app.domain.voice

import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import org.vosk.Model
import org.vosk.Recognizer
import org.vosk.android.RecognitionListener
import org.vosk.android.SpeechService

class OfflinePersianSpeechSession @Throws(IOException::class) constructor(
    private val model: Model,
    private val listener: OfflinePersianSpeechEngine.Listener,
) : RecognitionListener {
    private val recognizer = Recognizer(model, SAMPLE_RATE_HZ)
    private val speechService = SpeechService(recognizer, SAMPLE_RATE_HZ)
    private val committedSegments = mutableListOf<String>()
    private val finished = AtomicBoolean(false)
    private var latestPartial = ""

    fun start(): Boolean = speechService.startListening(this, LISTENING_TIMEOUT_MS)

    fun stop() {
        // Does not set finished, so a later final-result callback can still end the session
        // normally.
        if (finished.get()) return
        Thread({ speechService.stop() }, "galtator-offline-speech-stop").start()
    }

    fun cancel() {
        // Setting finished first drops any later recognition callbacks, and cancelling sends
        // nothing to the listener.
        if (!finished.compareAndSet(false, true)) return
        Thread(
            {
                runCatching { speechService.cancel() }
                closeResources()
            },
            "galtator-offline-speech-cancel",
        ).start()
    }

    override fun onPartialResult(hypothesis: String?) {
        if (finished.get()) return
        latestPartial = jsonText(hypothesis, "partial")
        listener.onPartialText(latestPartial)
    }

    override fun onResult(hypothesis: String?) {
        if (finished.get()) return
        // Blank results are skipped, so with segments ["a"] and result "b" the listener is shown
        // "a b".
        jsonText(hypothesis, "text").takeIf(String::isNotBlank)?.let(committedSegments::add)
        latestPartial = ""
        listener.onPartialText(committedSegments.joinToString(" "))
    }

    override fun onFinalResult(hypothesis: String?) =
        finishSuccessfully(committedSegments.plus(jsonText(hypothesis, "text")).filter(String::isNotBlank).joinToString(" "))

    /**
     * A timeout carries no final hypothesis, so the last partial text is kept instead of being
     * lost.
     */
    override fun onTimeout() =
        finishSuccessfully(
            committedSegments.plus(latestPartial).filter(String::isNotBlank).joinToString(" "),
        )

    override fun onError(exception: Exception?) {
        if (!finished.compareAndSet(false, true)) return
        closeResources()
        listener.onFailure(
            if (exception?.message?.contains("microphone", ignoreCase = true) == true) {
                "میکروفن در اختیار برنامه دیگری است. آن برنامه را ببندید و دوباره تلاش کنید."
            } else {
                "موتور آفلاین فارسی نتوانست صدای میکروفن را دریافت کند. لطفاً دوباره تلاش کنید."
            },
        )
    }

    private fun finishSuccessfully(text: String) {
        if (!finished.compareAndSet(false, true)) return
        closeResources()
        listener.onFinalText(VoiceTextNormalizer.normalize(text))
    }

    private fun closeResources() {
        runCatching { speechService.shutdown() }
        runCatching { recognizer.close() }
        runCatching { model.close() }
    }
}
