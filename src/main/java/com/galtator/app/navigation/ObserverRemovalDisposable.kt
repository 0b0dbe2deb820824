/*
 * Detaches the monitor observer from the owner's lifecycle when the enclosing Compose disposable
 * effect is disposed, so it stops receiving events.
 */
package com.galtator.app.navigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserverRemovalDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val monitor: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(monitor)
    }
}
