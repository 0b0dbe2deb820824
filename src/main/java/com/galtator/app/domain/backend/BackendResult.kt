/*
 * Wraps a backend outcome as either a value with optional request id and remote version, or a
 * BackendError.
 */
package com.galtator.app.domain.backend

sealed interface BackendResult<out T> {
    data class Success<T>(
        val value: T,
        val requestId: String? = null,
        val remoteVersion: String? = null
    ) : BackendResult<T>

    /**
     * Typed with Nothing so that, through the out variance, one Failure fits any BackendResult<T>.
     */
    data class Failure(val error: BackendError) : BackendResult<Nothing>
}
