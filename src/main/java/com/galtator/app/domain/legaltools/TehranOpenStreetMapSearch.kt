/*
 * Looks up places inside a fixed Tehran latitude/longitude box by querying Nominatim and then
 * Photon, and returns their merged, deduplicated hits with per-provider diagnostics. search
 * normalizes the query and calls each provider in turn. Each provider first checks a
 * SharedPreferences cache keyed by a hash of provider and normalized query, and on a miss makes a
 * GET through executePublicGet. 2xx bodies are cached raw with a timestamp and parsed into Result
 * rows, dropping points outside the box. Nominatim calls share a lock and timestamp that space
 * them at least NOMINATIM_MIN_GAP_MS apart.
 */
package com.galtator.app.domain.legaltools

import android.content.Context
import android.net.Uri
import com.galtator.app.data.backend.BackendHttpRequest
import com.galtator.app.data.backend.UrlConnectionBackendHttpTransport
import com.galtator.app.domain.backend.BackendResult
import java.security.MessageDigest
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * جست‌وجوی کمکی OpenStreetMap در محدودهٔ تهران با Nominatim و Photon.
 */
object TehranOpenStreetMapSearch {

    private const val NOMINATIM_ENDPOINT = "https://nominatim.openstreetmap.org/search"
    private const val PHOTON_ENDPOINT = "https://photon.komoot.io/api/"
    /**
     * Per-provider limit sent to each service, so at most 10 + 10 rows reach search before its own
     * cap of 20.
     */
    private const val MAX_RESULTS = 10

    /**
     * کش عمومی جستجوی OSM روی دستگاه.
     */
    private const val CACHE_PREFS = "court_finder_osm_cache_v2"
    /**
     * Long factors keep the product at 2,592,000,000 ms (30 days); the same product in Int would
     * overflow past 2,147,483,647.
     */
    private const val CACHE_TTL_MS = 30L * 24L * 60L * 60L * 1000L

    /** حداقل فاصلهٔ زمانی بین دو درخواست به Nominatim. */
    private const val NOMINATIM_MIN_GAP_MS = 1_050L
    /**
     * Guards the read-sleep-write of lastNominatimAtMs so concurrent callers queue and each sees
     * the previous caller's timestamp.
     */
    private val nominatimLock = Any()

    /**
     * Updated only inside nominatimLock; it starts at 0, so the first request never waits.
     */
    @Volatile
    private var lastNominatimAtMs: Long = 0L

    /**
     * One place from either provider; importance is 0..1 for Nominatim and a fixed 0.45 for
     * Photon.
     */
    data class Result(
        val source: Source,
        val latitude: Double,
        val longitude: Double,
        val displayName: String,
        val featureName: String,
        val category: String,
        val type: String,
        val aliasesText: String,
        val addressText: String,
        val importance: Double,
    )

    data class Diagnostics(
        val attempted: Set<Source>,
        val succeeded: Set<Source>,
        val failures: Map<Source, String>,
    ) {
        /**
         * Counts cache hits as well as network replies, because ProviderOutcome marks both as
         * transportSucceeded.
         */
        val anyRemoteSucceeded: Boolean
            get() = succeeded.isNotEmpty()
    }

    data class Outcome(
        val results: List<Result>,
        val diagnostics: Diagnostics,
    )

    /**
     * transportSucceeded is true for a cache hit or a 2xx reply even when parsing yields no rows;
     * failureCode is set only when it is false.
     */
    private data class ProviderOutcome(
        val results: List<Result>,
        val transportSucceeded: Boolean,
        val failureCode: String? = null,
    )

    /**
     * Separates a reply with any HTTP status (Ok) from a transport error code (Failed); the
     * providers turn non-2xx statuses into HTTP_<status> codes.
     */
    private sealed interface PublicResponse {
        data class Ok(val status: Int, val body: String) : PublicResponse
        data class Failed(val code: String) : PublicResponse
    }

    enum class Source { NOMINATIM, PHOTON }

    suspend fun search(context: Context, rawQuery: String): Outcome {
        // Collapses whitespace runs, e.g. "  azadi   sq " becomes "azadi sq".
        val query = rawQuery.trim().replace(Regex("\\s+"), " ")
        // Queries shorter than two characters return with no results and an empty Diagnostics, and
        // no provider or cache is touched.
        if (query.length < 2) {
            return Outcome(
                results = emptyList(),
                diagnostics = Diagnostics(emptySet(), emptySet(), emptyMap()),
            )
        }

        val attempted = linkedSetOf<Source>()
        val succeeded = linkedSetOf<Source>()
        val failureCodes = linkedMapOf<Source, String>()
        val merged = mutableListOf<Result>()

        // Records one provider's outcome; linked collections keep Nominatim before Photon in every
        // output.
        fun add(source: Source, outcome: ProviderOutcome) {
            attempted += source
            if (outcome.transportSucceeded) succeeded += source
            outcome.failureCode?.let { failureCodes[source] = it }
            merged += outcome.results
        }

        // Providers run one after the other, so Photon waits for any Nominatim throttle sleep and
        // network round trip.
        add(Source.NOMINATIM, searchNominatim(context, query))
        add(Source.PHOTON, searchPhoton(context, query))

        // Re-applies the box to all rows, then dedups on source, coordinates rounded to six
        // decimals and the normalized name (display name if the name is blank). Because source is
        // in the key, the same place found by both providers stays twice. The first 20 survivors
        // are kept.
        val unique = merged
            .filter { it.latitude in 35.53..35.86 && it.longitude in 51.06..51.64 }
            .distinctBy {
                val sourceKey = "${it.source}|${"%.6f".format(Locale.US, it.latitude)}," +
                    "${"%.6f".format(Locale.US, it.longitude)}|" +
                    normalizeForKey(it.featureName.ifBlank { it.displayName })
                sourceKey
            }
            .take(20)

        return Outcome(
            results = unique,
            diagnostics = Diagnostics(attempted, succeeded, failureCodes),
        )
    }

    private suspend fun searchNominatim(
        context: Context,
        query: String,
    ): ProviderOutcome {
        // A fresh cached body is parsed and reported as a success without throttling or network
        // use.
        readCache(context, Source.NOMINATIM, query)?.let {
            return ProviderOutcome(parseNominatim(it), transportSucceeded = true)
        }
        // Example: with the last request 400 ms ago, wait is 1050 - 400 = 650 ms; the timestamp is
        // taken after sleeping, so it marks this request's start.
        synchronized(nominatimLock) {
            val wait = NOMINATIM_MIN_GAP_MS - (System.currentTimeMillis() - lastNominatimAtMs)
            if (wait > 0) Thread.sleep(wait)
            lastNominatimAtMs = System.currentTimeMillis()
        }
        // If the query already contains the escaped literal or "tehran" in any case it is sent as
        // is; otherwise the escaped suffix is appended. The cache key still uses the unsuffixed
        // query.
        val tehranQuery = if (query.contains("\u062a\u0647\u0631\u0627\u0646") || query.contains("tehran", ignoreCase = true)) query else "$query\u060c \u062a\u0647\u0631\u0627\u0646\u060c \u0627\u06cc\u0631\u0627\u0646"
        // bounded=1 makes Nominatim return only hits inside viewbox, which matches the lat/lon
        // range used by the filters.
        val uri = Uri.parse(NOMINATIM_ENDPOINT).buildUpon()
            .appendQueryParameter("format", "jsonv2")
            .appendQueryParameter("q", tehranQuery)
            .appendQueryParameter("limit", MAX_RESULTS.toString())
            .appendQueryParameter("addressdetails", "1")
            .appendQueryParameter("namedetails", "1")
            .appendQueryParameter("bounded", "1")
            // left,top,right,bottom
            .appendQueryParameter("viewbox", "51.06,35.86,51.64,35.53")
            .build()
        val headers = mapOf(
            "Accept" to "application/json",
            "Accept-Language" to "fa-IR,fa;q=0.9,en;q=0.5",
            "User-Agent" to userAgent(context),
        )
        return when (val response = executePublicGet(context, uri.toString(), headers)) {
            is PublicResponse.Ok -> {
                // Non-2xx replies are neither cached nor parsed.
                if (response.status !in 200..299) {
                    ProviderOutcome(emptyList(), transportSucceeded = false, failureCode = "HTTP_${response.status}")
                } else {
                    // The raw body is cached before parsing, so a body that parses to nothing is
                    // still served from cache for the TTL.
                    writeCache(context, Source.NOMINATIM, query, response.body)
                    ProviderOutcome(parseNominatim(response.body), transportSucceeded = true)
                }
            }
            is PublicResponse.Failed -> ProviderOutcome(
                results = emptyList(),
                transportSucceeded = false,
                failureCode = response.code,
            )
        }
    }

    private suspend fun searchPhoton(
        context: Context,
        query: String,
    ): ProviderOutcome {
        readCache(context, Source.PHOTON, query)?.let {
            return ProviderOutcome(parsePhoton(it), transportSucceeded = true)
        }
        // Same Tehran check as for Nominatim, but the suffix is appended after a single space with
        // no separators.
        val tehranQuery = if (query.contains("\u062a\u0647\u0631\u0627\u0646") || query.contains("tehran", ignoreCase = true)) query else "$query \u062a\u0647\u0631\u0627\u0646"
        // bbox is minLon,minLat,maxLon,maxLat. lat/lon give a bias point inside the box, weighted
        // by zoom and location_bias_scale.
        val uri = Uri.parse(PHOTON_ENDPOINT).buildUpon()
            .appendQueryParameter("q", tehranQuery)
            .appendQueryParameter("limit", MAX_RESULTS.toString())
            .appendQueryParameter("bbox", "51.06,35.53,51.64,35.86")
            .appendQueryParameter("lat", "35.6892")
            .appendQueryParameter("lon", "51.3890")
            .appendQueryParameter("zoom", "11")
            .appendQueryParameter("location_bias_scale", "0.1")
            .build()
        val headers = mapOf(
            "Accept" to "application/json",
            "Accept-Language" to "fa-IR,fa;q=0.9,en;q=0.5",
            "User-Agent" to userAgent(context),
        )
        return when (val response = executePublicGet(context, uri.toString(), headers)) {
            is PublicResponse.Ok -> {
                if (response.status !in 200..299) {
                    ProviderOutcome(emptyList(), transportSucceeded = false, failureCode = "HTTP_${response.status}")
                } else {
                    writeCache(context, Source.PHOTON, query, response.body)
                    ProviderOutcome(parsePhoton(response.body), transportSucceeded = true)
                }
            }
            is PublicResponse.Failed -> ProviderOutcome(
                results = emptyList(),
                transportSucceeded = false,
                failureCode = response.code,
            )
        }
    }

    private suspend fun executePublicGet(
        context: Context,
        url: String,
        headers: Map<String, String>,
    ): PublicResponse {
        // A new transport per call, with replies capped at 2 MiB.
        val transport = UrlConnectionBackendHttpTransport(
            maxResponseBytes = 2 * 1024 * 1024,
            appContext = context,
        )
        // Connect timeout 5.5 s and read timeout 8 s; any HTTP status comes back as Ok, and only
        // transport errors become Failed with the transport's error code.
        return when (val result = transport.execute(
            BackendHttpRequest(
                method = "GET",
                url = url,
                headers = headers,
                connectTimeoutMillis = 5_500,
                readTimeoutMillis = 8_000,
            )
        )) {
            is BackendResult.Success -> PublicResponse.Ok(result.value.statusCode, result.value.bodyUtf8)
            is BackendResult.Failure -> PublicResponse.Failed(result.error.code)
        }
    }

    /**
     * Any JSON error discards the whole list, including rows already built, and yields an empty
     * list.
     */
    private fun parseNominatim(body: String): List<Result> = runCatching {
        val array = JSONArray(body)
        buildList {
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                val lat = item.optString("lat").toDoubleOrNull() ?: continue
                val lng = item.optString("lon").toDoubleOrNull() ?: continue
                if (lat !in 35.53..35.86 || lng !in 51.06..51.64) continue
                val namedetails = item.optJSONObject("namedetails")
                val address = item.optJSONObject("address")
                // Name precedence is namedetails "name:fa", then namedetails "name", then the
                // top-level "name"; optString returns "" for missing keys, and the blank check
                // skips those.
                val name = listOf(
                    namedetails?.optString("name:fa"),
                    namedetails?.optString("name"),
                    item.optString("name"),
                ).firstOrNull { !it.isNullOrBlank() }.orEmpty()
                // Every name variant and every address field is flattened into space-joined search
                // text with duplicates removed.
                val aliases = namedetails?.jsonValues().orEmpty().distinct().joinToString(" ")
                val addressText = address?.jsonValues().orEmpty().distinct().joinToString(" ")
                add(
                    Result(
                        source = Source.NOMINATIM,
                        latitude = lat,
                        longitude = lng,
                        displayName = item.optString("display_name"),
                        featureName = name,
                        category = item.optString("category"),
                        type = item.optString("type"),
                        aliasesText = aliases,
                        addressText = addressText,
                        importance = item.optDouble("importance", 0.0).coerceIn(0.0, 1.0),
                    )
                )
            }
        }
    }.getOrDefault(emptyList())

    private fun parsePhoton(body: String): List<Result> = runCatching {
        // Photon returns a GeoJSON FeatureCollection; a missing "features" array gives no rows
        // rather than an error.
        val features = JSONObject(body).optJSONArray("features") ?: JSONArray()
        buildList {
            for (i in 0 until features.length()) {
                val feature = features.optJSONObject(i) ?: continue
                val geometry = feature.optJSONObject("geometry") ?: continue
                val coords = geometry.optJSONArray("coordinates") ?: continue
                if (coords.length() < 2) continue
                // GeoJSON order is [longitude, latitude]; NaN marks a non-numeric entry so the
                // isFinite check below drops it.
                val lng = coords.optDouble(0, Double.NaN)
                val lat = coords.optDouble(1, Double.NaN)
                if (!lat.isFinite() || !lng.isFinite() || lat !in 35.53..35.86 || lng !in 51.06..51.64) continue
                val p = feature.optJSONObject("properties") ?: JSONObject()
                val name = p.optString("name")
                val addressParts = listOf(
                    p.optString("street"), p.optString("district"), p.optString("locality"),
                    p.optString("city"), p.optString("county"), p.optString("state"),
                    p.optString("postcode"), p.optString("country"),
                ).filter { it.isNotBlank() }.distinct()
                val address = addressParts.joinToString(" ")
                // Shows name then address, skipping blanks and an address equal to the name,
                // joined with the escaped separator.
                val display = listOf(name, address)
                    .filter { it.isNotBlank() }
                    .distinct()
                    .joinToString("\u060c ")
                // Unlike Nominatim aliases, the "extra" values are not deduplicated.
                val aliases = p.optJSONObject("extra")?.jsonValues().orEmpty().joinToString(" ")
                add(
                    Result(
                        source = Source.PHOTON,
                        latitude = lat,
                        longitude = lng,
                        displayName = display,
                        featureName = name,
                        category = p.optString("osm_key"),
                        type = p.optString("osm_value"),
                        aliasesText = aliases,
                        addressText = address,
                        importance = 0.45,
                    )
                )
            }
        }
    }.getOrDefault(emptyList())

    /**
     * Only string-convertible non-blank values are kept, in the object's key iteration order.
     */
    private fun JSONObject.jsonValues(): List<String> =
        keys().asSequence().map { optString(it) }.filter { it.isNotBlank() }.toList()

    private fun userAgent(context: Context): String {
        // A failed package lookup or a blank versionName both give "unknown" in the agent string.
        val version = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull().orEmpty()
        return "GaltaTor/${version.ifBlank { "unknown" }} (${context.packageName}; CourtFinder user search)"
    }

    /**
     * Returns null when the entry is missing, malformed, older than CACHE_TTL_MS or has a blank
     * body. A missing savedAt reads as 0, so its age exceeds the TTL.
     */
    private fun readCache(context: Context, source: Source, query: String): String? {
        val prefs = context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE)
        val raw = prefs.getString(cacheKey(source, query), null) ?: return null
        return runCatching {
            val envelope = JSONObject(raw)
            // The return null inside runCatching exits readCache itself, not just the lambda.
            val age = System.currentTimeMillis() - envelope.optLong("savedAt", 0L)
            if (age > CACHE_TTL_MS) return null
            envelope.optString("body").takeIf { it.isNotBlank() }
        }.getOrNull()
    }

    private fun writeCache(context: Context, source: Source, query: String, body: String) {
        // Blank bodies are skipped so that readCache never has to tell an empty entry apart from a
        // missing one.
        if (body.isBlank()) return
        val envelope = JSONObject()
            .put("savedAt", System.currentTimeMillis())
            .put("body", body)
        context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(cacheKey(source, query), envelope.toString())
            .apply()
    }

    private fun cacheKey(source: Source, query: String): String {
        val raw = "$source|${normalizeForKey(query)}"
        val digest = MessageDigest.getInstance("SHA-256").digest(raw.toByteArray(Charsets.UTF_8))
        // Keeps the first 16 of the 32 SHA-256 bytes as 32 lowercase hex characters; queries that
        // differ only in case or spacing share a key.
        return digest.take(16).joinToString("") { "%02x".format(it) }
    }

    private fun normalizeForKey(value: String): String =
        value.lowercase(Locale.ROOT)
            .replace('\u064A', '\u06CC').replace('\u0643', '\u06A9').replace('\u200C', ' ')
            .replace(Regex("\\s+"), " ")
            .trim()
}
