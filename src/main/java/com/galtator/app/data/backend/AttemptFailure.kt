/*
 * Pairs an error with whether a request body may already have been sent.
 */
package com.galtator.app.data.backend

internal data class AttemptFailure(
    val error: Throwable,
    val bodyMayHaveBeenSent: Boolean
)
