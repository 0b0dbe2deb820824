/*
 * Wraps a requestBiometricEnable call as a no-argument function that forwards the captured
 * context, prompt and error state each time it is invoked.
 */
package com.galtator.app.ui.screens

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.MutableState

private class BiometricEnableAction(
    private val context: Context,
    private val biometricPrompt: BiometricPrompt,
    private val error: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        requestBiometricEnable(context, biometricPrompt, error)
    }
}
