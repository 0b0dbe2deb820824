/*
 * Contract that exposes backend online status as a flow of booleans.
 */
package com.galtator.app.data.backend

import kotlinx.coroutines.flow.Flow

interface BackendConnectivityMonitor {
    fun observeOnline(): Flow<Boolean>
}
