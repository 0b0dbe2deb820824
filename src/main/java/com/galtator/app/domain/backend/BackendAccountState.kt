/*
 * Two-valued backend flag that tells a new account from an existing one.
 */
package com.galtator.app.domain.backend

enum class BackendAccountState {
    NEW,
    EXISTING,
}
