/*
 * Wraps another BackendHttpTransport and returns its results unchanged, while also recording each
 * outcome in a TechnicalSupportEventStore. Successes are stored with the response. Failures are
 * stored with the error and the milliseconds elapsed since just before the delegate call.
 */
package com.galtator.app.data.support

import com.galtator.app.data.backend.BackendHttpRequest
import com.galtator.app.data.backend.BackendHttpResponse
import com.galtator.app.data.backend.BackendHttpTransport
import com.galtator.app.domain.backend.BackendResult

class DiagnosticBackendHttpTransport(
    private val delegate: BackendHttpTransport,
    private val store: TechnicalSupportEventStore,
) : BackendHttpTransport {
    override suspend fun execute(request: BackendHttpRequest): BackendResult<BackendHttpResponse> {
        val startedAt = System.currentTimeMillis()
        // Recording runs inside runCatching, so an exception from the store cannot replace or
        // alter the result handed back to the caller.
        return delegate.execute(request).also { result ->
            when (result) {
                is BackendResult.Success -> runCatching { store.recordSuccess(request, result.value) }
                is BackendResult.Failure -> runCatching {
                    store.recordFailure(
                        request,
                        result.error,
                        System.currentTimeMillis() - startedAt,
                    )
                }
            }
        }
    }
}
