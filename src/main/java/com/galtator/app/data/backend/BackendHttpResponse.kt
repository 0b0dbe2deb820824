/*
 * Holds a completed HTTP reply, including its status, headers, decoded body, request id and
 * elapsed time.
 */
package com.galtator.app.data.backend

data class BackendHttpResponse(
    val statusCode: Int,
    val headers: Map<String, List<String>>,
    val bodyUtf8: String,
    val requestId: String?,
    val durationMillis: Long,
)
