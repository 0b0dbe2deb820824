/*
 * Broadcasts a process-wide, payload-free signal that authentication is required to every current
 * collector of authenticationRequired.
 */
package com.galtator.app.data.backend

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object BackendSessionSignals {
    private val _authenticationRequired = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
    )

    val authenticationRequired: SharedFlow<Unit> = _authenticationRequired.asSharedFlow()

    fun notifyAuthenticationRequired() {
        // With no replay, later collectors miss this signal. If the one-slot buffer is full,
        // tryEmit drops it.
        _authenticationRequired.tryEmit(Unit)
    }
}
