/*
 * Pairs a backend request id with its status string, both required.
 */
package com.galtator.app.data.backend

data class BackendOcrRequestReceipt(
    val backendRequestId: String,
    val status: String
)
