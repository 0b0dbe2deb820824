package com.galtator.app.data.backend

/**
 * Wraps a failed attempt and whether its body may already be sent.
 */
private class UrlAttemptException(
    cause: Throwable,
    val bodyMayHaveBeenSent: Boolean,
) : Exception(cause)
