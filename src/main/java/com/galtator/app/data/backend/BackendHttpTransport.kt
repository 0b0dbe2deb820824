package com.galtator.app.data.backend

import com.galtator.app.domain.backend.BackendResult

interface BackendHttpTransport {
    /**
     * The outcome of one request, success or error, comes back inside BackendResult.
     */
    suspend fun execute(request: BackendHttpRequest): BackendResult<BackendHttpResponse>
}
