/*
 * Bundles a request's status, optional model version and extracted fields, with failureReason
 * defaulting to null.
 */
package com.galtator.app.data.backend

data class BackendOcrResultPayload(
    val backendRequestId: String,
    val status: String,
    val modelVersion: String?,
    val fields: List<BackendOcrFieldPayload>,
    val failureReason: String? = null
)
