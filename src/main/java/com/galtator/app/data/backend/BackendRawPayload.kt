/*
 * Holds a backend response as JSON body text, HTTP status, optional request id and optional remote
 * version.
 */
package com.galtator.app.data.backend

data class BackendRawPayload(
    val bodyJson: String,
    val httpStatus: Int,
    val requestId: String?,
    val remoteVersion: String? = null
)
