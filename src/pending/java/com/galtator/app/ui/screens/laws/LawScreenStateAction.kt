/*
 * Wraps lawScreenStateAction as a no-argument function object that returns its result. It captures
 * a descriptor and six state holders of any value type, with no preferences, and forwards them all
 * on each call.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.runtime.MutableState
import com.galtator.app.domain.laws.LawDescriptor

private class LawScreenStateAction(
    private val descriptor: LawDescriptor,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>,
    private val fifthState: MutableState<*>,
    private val sixthState: MutableState<*>
) : () -> Any? {
    /**
     * Each state is passed by name to the parameter of the same name, so the order of the fields
     * does not matter.
     */
    override fun invoke(): Any? = lawScreenStateAction(
        descriptor = descriptor,
        firstState = firstState,
        secondState = secondState,
        thirdState = thirdState,
        fourthState = fourthState,
        fifthState = fifthState,
        sixthState = sixthState
    )
}
