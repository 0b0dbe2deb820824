/*
 * Holds the backend session only in process memory, so it is lost when the process ends; @Volatile
 * makes each save or clear visible across threads.
 */
package com.galtator.app.data.backend

import com.galtator.app.domain.backend.BackendSession

class InMemoryBackendSessionStore : BackendSessionStore {
    @Volatile
    private var current: BackendSession? = null

    override suspend fun load(): BackendSession? = current

    override suspend fun save(session: BackendSession) {
        current = session
    }

    override suspend fun clear() {
        current = null
    }
}
