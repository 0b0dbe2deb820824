@file:JvmName("OfflinePersianSpeechEngineKt")

package com.galtator.app.domain.voice

import org.json.JSONObject

/**
 * The same rate is passed to both the Recognizer and the SpeechService.
 */
internal const val SAMPLE_RATE_HZ = 16_000.0f

internal const val LISTENING_TIMEOUT_MS = 25_000

/**
 * Yields "" for null, malformed JSON or an absent field, and never throws.
 */
internal fun jsonText(json: String?, field: String): String =
    runCatching { JSONObject(json.orEmpty()).optString(field).trim() }.getOrDefault("")
