/*
 * Loads the offline speech model on a background thread and delivers it, or the error, on the main
 * thread, then builds recognition sessions from that model. The sample rate, listening timeout and
 * JSON field reader below are shared with the session class.
 */
@file:JvmName("OfflinePersianSpeechEngineKt")

package com.galtator.app.domain.voice

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.IOException
import org.vosk.Model
import org.json.JSONObject

object OfflinePersianSpeechEngine {
    interface Listener {
        fun onPartialText(text: String)

        fun onFinalText(text: String)

        fun onFailure(message: String)
    }

    fun prepare(context: Context, onReady: (Model) -> Unit, onError: (Throwable) -> Unit) {
        val application = context.applicationContext
        val main = Handler(Looper.getMainLooper())
        Thread(
            {
                // Any exception from the manager lookup, the install check or the Model
                // constructor goes to onError instead of onReady.
                runCatching {
                    val manager = VoiceModelManager.get(application)
                    if (!manager.isInstalled) throw VoiceModelNotInstalledException()
                    Model(manager.modelDirectory().absolutePath)
                }.onSuccess { model -> main.post { onReady(model) } }
                    .onFailure { error -> main.post { onError(error) } }
            },
            "galtator-offline-model-load",
        ).start()
    }

    @Throws(IOException::class)
    fun createSession(model: Model, listener: Listener): OfflinePersianSpeechSession =
        OfflinePersianSpeechSession(model, listener)
}

internal const val SAMPLE_RATE_HZ = 16_000.0f

internal const val LISTENING_TIMEOUT_MS = 25_000

/**
 * Returns an empty string for null or malformed JSON or a missing field, so `{"partial":" hi "}`
 * with field "partial" gives "hi".
 */
internal fun jsonText(json: String?, field: String): String =
    runCatching { JSONObject(json.orEmpty()).optString(field).trim() }.getOrDefault("")
