/*
 * Wraps resetFlow as a no-argument callback over the shared PIN flow step, entered text, first
 * entry and message states.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.MutableState

private class ResetPinFlowAction(
    private val pinFlow: MutableState<PinFlowStep?>,
    private val entered: MutableState<String>,
    private val firstEntry: MutableState<String>,
    private val message: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        resetFlow(pinFlow, entered, firstEntry, message)
    }
}
