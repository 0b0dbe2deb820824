/*
 * Wraps a failed URL attempt, noting whether its body may have gone out.
 */
package com.galtator.app.data.backend

internal class UrlAttemptException(
    cause: Throwable,
    val bodyMayHaveBeenSent: Boolean,
) : Exception(cause)
