/*
 * Runs a loop that starts each time connectivity reports online. While online, it has the
 * repository process ready sync work once per minute, but only on ticks where the backend has a
 * current session.
 */
package com.galtator.app.data.backend

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class BackendSyncOrchestrator(
    private val connectivityMonitor: BackendConnectivityMonitor,
    private val repository: BackendSyncRepository,
    private val api: GaltaTorBackendApi,
) {
    fun start(scope: CoroutineScope): Job {
        return scope.launch {
            // collectLatest cancels the running loop when a new online value arrives, so going
            // offline stops polling; the while loop itself never exits otherwise.
            connectivityMonitor.observeOnline().collectLatest { online ->
                if (!online) return@collectLatest
                // A fresh worker id is made for each online period, so every reconnect processes
                // work under a new id.
                val workerId = "foreground-" + UUID.randomUUID()
                // While online, process ready work once per tick if a session exists.
                while (isActive) {
                    if (api.currentSession() != null) {
                        // Failures are swallowed so that one bad pass does not cancel the loop;
                        // the next tick simply tries again.
                        runCatching { repository.processReady(workerId, 20) }
                    }
                    delay(FOREGROUND_TICK_MILLIS)
                }
            }
        }
    }

    private companion object {
        const val FOREGROUND_TICK_MILLIS = 60_000L
    }
}
