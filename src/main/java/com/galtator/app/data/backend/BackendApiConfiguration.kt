/*
 * Holds backend client settings and refuses to construct with a non-HTTPS base URL.
 */
package com.galtator.app.data.backend

data class BackendApiConfiguration(
    val baseUrl: String,
    val clientVersion: String,
    val platform: String = "android",
) {
    val normalizedBaseUrl: String = baseUrl.trim().let {
        if (it.endsWith('/')) it else "$it/"
    }

    init {
        require(normalizedBaseUrl.startsWith("https://")) { "GALTATOR_API_BASE_URL must use HTTPS" }
    }
}
