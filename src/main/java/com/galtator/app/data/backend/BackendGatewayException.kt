/*
 * Backend error exception carrying a code, a message and a retryable flag.
 */
package com.galtator.app.data.backend

class BackendGatewayException(
    val code: String,
    override val message: String,
    val retryable: Boolean,
) : IllegalStateException(message)
