/*
 * Describes one backend HTTP call: a method, URL, headers, an optional body from text, bytes or a
 * file, timeouts, and whether other networks may be tried.
 */
package com.galtator.app.data.backend

import java.io.File

data class BackendHttpRequest(
    val method: String,
    val url: String,
    val headers: Map<String, String> = emptyMap(),
    val bodyUtf8: String? = null,
    val bodyBytes: ByteArray? = null,
    val bodyFile: File? = null,
    val connectTimeoutMillis: Int = 15_000,
    val readTimeoutMillis: Int = 30_000,
    val allowAlternateNetworkFallback: Boolean = false,
)
