/*
 * Carries a categorized backend failure with its retry flag and optional HTTP status, request id
 * and retry delay.
 */
package com.galtator.app.domain.backend

data class BackendError(
    val category: BackendErrorCategory,
    val code: String,
    val messageFa: String,
    val retryable: Boolean,
    val httpStatus: Int? = null,
    val requestId: String? = null,
    val retryAfterMillis: Long? = null
)
