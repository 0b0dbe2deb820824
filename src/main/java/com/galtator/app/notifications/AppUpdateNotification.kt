package com.galtator.app.notifications

import com.galtator.app.BuildConfig
import java.net.URI
import java.net.URL
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

private const val MAX_RELEASE_NOTES = 6

/**
 * Where the release manifest is served: BuildConfig's address, or the one that the system property
 * GALTATOR_UPDATE_MANIFEST_URL names (a server on this machine in the tests).
 */
val galtatorReleaseManifestUrl: String
    get() = System.getProperty("GALTATOR_UPDATE_MANIFEST_URL") ?: BuildConfig.GALTATOR_UPDATE_MANIFEST_URL

/**
 * The manifest's host or one of its subdomains. The leading dot in the suffix rejects hosts like
 * "xservice-host.example".
 */
internal fun isTrustedUpdateHost(host: String): Boolean {
    val updateHost = URI(galtatorReleaseManifestUrl).host.lowercase(Locale.ROOT)
    return host == updateHost || host.endsWith(".$updateHost")
}

suspend fun fetchGaltaTorRelease(rawUrl: String): GaltaTorAppRelease? = withContext(Dispatchers.IO) {
    val requestedUri = runCatching { URI(rawUrl) }.getOrNull() ?: return@withContext null
    val requestedHost = requestedUri.host?.lowercase(Locale.ROOT) ?: return@withContext null
    // Only https URLs on the update host or one of its subdomains, with no user info, are
    // fetched.
    if (requestedUri.scheme != "https" || !isTrustedUpdateHost(requestedHost) || !requestedUri.userInfo.isNullOrBlank()) return@withContext null
    val connection = (URL(rawUrl).openConnection() as HttpsURLConnection).apply {
        connectTimeout = 8_000
        readTimeout = 8_000
        requestMethod = "GET"
        useCaches = false
        setRequestProperty("Accept", "application/json")
        setRequestProperty("User-Agent", "GaltaTor/1.0.8 Android")
    }
    try {
        // Non-2xx responses yield null; the finally block still disconnects.
        if (connection.responseCode !in 200..299) return@withContext null
        val context = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        // A malformed body throws JSONException, which reaches the caller after the disconnect.
        val payload = JSONObject(context)
        val versionCode = payload.optInt("versionCode", 0)
        val versionName = payload.optString("versionName").trim()
        val apkUrl = payload.optString("apkUrl").trim()
        // A release needs a positive versionCode and non-blank versionName and apkUrl, or the
        // whole feed is ignored.
        if (versionCode <= 0 || versionName.isBlank() || apkUrl.isBlank()) return@withContext null
        val downloadUri = runCatching { URI(apkUrl) }.getOrNull() ?: return@withContext null
        val downloadHost = downloadUri.host?.lowercase(Locale.ROOT) ?: return@withContext null
        // The download URL must pass the same host rule, so the feed cannot point the install
        // elsewhere.
        if (downloadUri.scheme != "https" || !isTrustedUpdateHost(downloadHost) || !downloadUri.userInfo.isNullOrBlank()) return@withContext null
        val releaseNotes = buildList {
            payload.optJSONArray("releaseNotesFa")?.let {
                for (index in 0 until it.length()) {
                    it.optString(index).trim().takeIf(String::isNotBlank)?.let(::add)
                }
            } ?: run {
                // Without a notes array, fall back to plain-text notes split into lines
                val fallback = payload.optString("releaseNotesFa").ifBlank {
                    payload.optString("notes")
                }
                // Bullet markers are stripped, e.g. "• Fixed login" and "- Fixed login" both
                // become "Fixed login".
                fallback.lineSequence()
                    .map { it.trim().removePrefix("•").removePrefix("-").trim() }
                    .filter(String::isNotBlank)
                    .take(MAX_RELEASE_NOTES)
                    .toList()
                    .let(::addAll)
            }
        }.take(MAX_RELEASE_NOTES)
        GaltaTorAppRelease(
            versionCode = versionCode,
            versionName = versionName,
            apkUrl = apkUrl,
            sha256 = payload.optString("sha256").trim().ifBlank { null },
            publishedAt = payload.optString("publishedAt").trim().ifBlank { null },
            releaseNotesFa = releaseNotes,
        )
    } finally {
        connection.disconnect()
    }
}
