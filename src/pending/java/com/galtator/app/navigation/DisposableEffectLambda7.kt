/*
 * Wraps a DisposableEffect body as a function object. invoke forwards the lifecycle owner, the
 * enabled flag, the lock state, two untyped state holders and the effect scope to
 * disposableEffectLambda, and returns that result.
 */
package com.galtator.app.navigation

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

import com.galtator.app.ui.security.AppLockState

internal class DisposableEffectLambda7(
    private val owner: LifecycleOwner,
    private val enabled: Boolean,
    private val lockState: AppLockState,
    private val state1: MutableState<*>,
    private val state2: MutableState<*>,
) : (DisposableEffectScope) -> Any {
    override fun invoke(scope: DisposableEffectScope): Any = disposableEffectLambda(owner, enabled, lockState, state1, state2, scope)
}
