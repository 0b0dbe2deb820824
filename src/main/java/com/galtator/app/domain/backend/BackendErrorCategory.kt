/*
 * Lists the kinds of backend failure; diagnostic text prints the constant's name.
 */
package com.galtator.app.domain.backend

enum class BackendErrorCategory {
    NETWORK,
    UNAUTHORIZED,
    FORBIDDEN,
    VALIDATION,
    NOT_FOUND,
    CONFLICT,
    RATE_LIMITED,
    SERVER,
    SERIALIZATION,
    SECURITY,
    CANCELLED,
    UNKNOWN
}
