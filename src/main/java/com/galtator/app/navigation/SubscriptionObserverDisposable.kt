/*
 * Removes the subscription observer from the owner's lifecycle when the Compose disposable effect
 * that returned this object is disposed.
 */
package com.galtator.app.navigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class SubscriptionObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val subscriptionObserver: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(subscriptionObserver)
    }
}
