/*
 * Acts as a DisposableEffect result whose dispose removes the stored observer from the owner's
 * lifecycle when the effect leaves composition or restarts.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class SmsWalletRouteDisposableEffect(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
