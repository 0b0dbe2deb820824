/*
 * Declares suspending load, save and clear operations for persisting a BackendSession.
 */
package com.galtator.app.data.backend

import com.galtator.app.domain.backend.BackendSession

interface BackendSessionStore {
    suspend fun load(): BackendSession?

    suspend fun save(session: BackendSession)

    suspend fun clear()
}
