/*
 * Emits the current wall-clock time to a collector, waiting intervalMillis between emissions,
 * until the calling coroutine is cancelled.
 */
package com.galtator.app.data.clientportal

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.FlowCollector

private class SecurityClock(private val intervalMillis: Long) {
    suspend fun collect(collector: FlowCollector<Long>) {
        // The loop also ends through delay, which throws on cancellation.
        while (currentCoroutineContext().isActive) {
            collector.emit(System.currentTimeMillis())
            delay(intervalMillis)
        }
    }
}
