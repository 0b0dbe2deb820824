/*
 * Keeps a rolling log of HTTP request outcomes as one JSON array string in private
 * SharedPreferences, bounded to 160 events and seven days. recordSuccess and recordFailure each
 * build a single event with a masked path and, for failures, a sanitised error code. Both hand it
 * to append, which reads, prunes, adds and writes back under one lock. recent reads under the same
 * lock and applies the same age filter, and stored data that fails to parse is read as an empty
 * array.
 */
package com.galtator.app.data.support

import android.content.Context
import android.content.SharedPreferences
import com.galtator.app.data.backend.BackendHttpRequest
import com.galtator.app.data.backend.BackendHttpResponse
import com.galtator.app.domain.backend.BackendError
import org.json.JSONArray
import org.json.JSONObject
import java.net.URI
import java.util.Locale

class TechnicalSupportEventStore(context: Context) {
    /**
     * The application context is used so the store does not keep an Activity alive.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Serialises append's read-prune-write and recent's read within this instance. Two instances
     * over the same preferences file do not share it.
     */
    private val lock = Any()

    /**
     * The request id prefers the server's response value and falls back to the X-Request-ID
     * header. If both are null, org.json's put drops the key.
     */
    fun recordSuccess(request: BackendHttpRequest, response: BackendHttpResponse) {
        append(
            JSONObject()
                .put("occurredAtEpochMillis", System.currentTimeMillis())
                .put("type", "HTTP")
                .put("method", request.method.uppercase(Locale.ROOT))
                .put("path", safePath(request.url))
                .put("outcome", "SUCCESS")
                .put("httpStatus", response.statusCode)
                .put("requestId", response.requestId ?: requestId(request))
                .put("durationMillis", response.durationMillis),
        )
    }

    /**
     * httpStatus is written as JSON null when the error has none, and a negative duration is
     * clamped to 0.
     */
    fun recordFailure(request: BackendHttpRequest, error: BackendError, durationMillis: Long) {
        append(
            JSONObject()
                .put("occurredAtEpochMillis", System.currentTimeMillis())
                .put("type", "HTTP")
                .put("method", request.method.uppercase(Locale.ROOT))
                .put("path", safePath(request.url))
                .put("outcome", "FAILURE")
                .put("httpStatus", error.httpStatus ?: JSONObject.NULL)
                .put("errorCategory", error.category.name)
                .put("errorCode", safeCode(error.code))
                .put("retryable", error.retryable)
                .put("requestId", error.requestId ?: requestId(request))
                .put("durationMillis", durationMillis.coerceAtLeast(0L)),
        )
    }

    /**
     * Events are stored oldest first, so takeLast keeps the newest. The limit is clamped to
     * 1..160, so recent(0) returns at most 1 event and recent(500) at most 160.
     */
    fun recent(limit: Int = 80): JSONArray = synchronized(lock) {
        val array = readArrayLocked()
        val now = System.currentTimeMillis()
        val values = (0 until array.length())
            .mapNotNull { array.optJSONObject(it) }
            .filter { eventAt(it) >= now - MAX_AGE_MILLIS }
            .takeLast(limit.coerceIn(1, MAX_ITEMS))
        JSONArray().also { output -> values.forEach(output::put) }
    }

    // Keeps only recent events and leaves room for the new one within MAX_ITEMS.
    private fun append(event: JSONObject) = synchronized(lock) {
        val now = System.currentTimeMillis()
        val array = readArrayLocked()
        // With 160 valid stored events, takeLast(159) plus the new one writes exactly 160.
        val values = (0 until array.length())
            .mapNotNull { array.optJSONObject(it) }
            .filter { eventAt(it) >= now - MAX_AGE_MILLIS }
            .takeLast(MAX_ITEMS - 1)
        val output = JSONArray()
        values.forEach(output::put)
        output.put(event)
        // apply updates the in-memory preferences at once, so the next readArrayLocked sees this
        // write even before it reaches disk.
        prefs.edit().putString(KEY_EVENTS, output.toString()).apply()
    }

    /**
     * Callers hold lock. Malformed stored JSON yields an empty array, so the next append replaces
     * it with only the new event.
     */
    private fun readArrayLocked(): JSONArray = runCatching {
        JSONArray(prefs.getString(KEY_EVENTS, "[]") ?: "[]")
    }.getOrDefault(JSONArray())

    /**
     * Falls back to an "at" field, then 0. A 0 timestamp is older than MAX_AGE_MILLIS, so such
     * events are pruned.
     */
    private fun eventAt(event: JSONObject): Long = event.optLong(
        "occurredAtEpochMillis",
        event.optLong("at", 0L),
    )

    /**
     * The first header whose name matches case-insensitively wins, and the value is cut to 80
     * characters. Returns null when the header is absent.
     */
    private fun requestId(request: BackendHttpRequest): String? = request.headers.entries
        .firstOrNull { it.key.equals("X-Request-ID", ignoreCase = true) }
        ?.value
        ?.take(80)

    // Masks identifier-like path segments so no ids or tokens are stored.
    private fun safePath(url: String): String = runCatching {
        // URI.path excludes the query and fragment. An unparsable URL gives "/unknown" and an
        // empty path gives "/". The UUID pattern runs first because a 36-character UUID would also
        // match the token pattern and become {ref}.
        val path = URI(url).path.orEmpty().ifBlank { "/" }
        path
            .replace(UUID_SEGMENT, "/{id}")
            .replace(LONG_TOKEN_SEGMENT, "/{ref}")
            .take(220)
    }.getOrDefault("/unknown")

    /**
     * Any character outside letters, digits and _ . : - becomes an underscore, so "AUTH
     * FAILED/401" becomes "AUTH_FAILED_401", capped at 100 characters.
     */
    private fun safeCode(code: String): String = code
        .replace(Regex("[^A-Za-z0-9_.:-]"), "_")
        .take(100)

    private companion object {
        const val PREFS_NAME = "galtator_technical_support_events_v1"
        const val KEY_EVENTS = "events"
        const val MAX_ITEMS = 160
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
        const val MAX_AGE_MILLIS = 7L * 24L * 60L * 60L * 1000L
        val UUID_SEGMENT = Regex("/[0-9a-fA-F]{8}-[0-9a-fA-F-]{27,36}")
        val LONG_TOKEN_SEGMENT = Regex("/[A-Za-z0-9_-]{28,}")
    }
}
