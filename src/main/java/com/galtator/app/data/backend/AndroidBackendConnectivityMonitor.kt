/*
 * observeOnline wraps a ConnectivityManager default-network callback in a cold flow. Each
 * collector registers its own callback, gets the current state first, and unregisters when it
 * stops collecting. Repeated values are dropped, so collectors see only changes.
 */
package com.galtator.app.data.backend

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Reports the device's internet connectivity from ConnectivityManager: the current state first,
 * then each change.
 */
class AndroidBackendConnectivityMonitor(
    private val context: Context,
) : BackendConnectivityMonitor {
    override fun observeOnline(): Flow<Boolean> = callbackFlow {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        // Gives false when there is no active network or its capabilities are unknown, as the
        // null-safe call then compares null to true.
        fun online(): Boolean = manager.getNetworkCapabilities(manager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Sends true without checking capabilities.
                trySend(true)
            }

            override fun onLost(network: Network) {
                // Checks again rather than sending false, because another network may already be
                // the default after one is lost.
                trySend(online())
            }
        }
        // Sent before registering, so the first value does not wait for a callback.
        trySend(online())
        manager.registerDefaultNetworkCallback(callback)
        // Runs when the collector cancels or finishes, so the callback lives only as long as
        // collection.
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    /**
     * Returns the same flow as observeOnline, with the same current-state-first behaviour.
     */
    fun onlineChanges(): Flow<Boolean> = observeOnline()
}
