/*
 * Wraps lawScreenTextAction as a (String) -> Any? function object. The string given at call time
 * is forwarded as text, together with the captured descriptor, the preferences and seven state
 * holders of any value type.
 */
package com.galtator.app.ui.screens.laws

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import com.galtator.app.domain.laws.LawDescriptor

/**
 * Being private, this class can only be built by code in this file.
 */
private class LawScreenTextAction(
    private val descriptor: LawDescriptor,
    private val preferences: SharedPreferences,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>,
    private val fifthState: MutableState<*>,
    private val sixthState: MutableState<*>,
    private val seventhState: MutableState<*>
) : (String) -> Any? {
    /**
     * Only text changes from call to call; every other argument is fixed when the object is
     * constructed and passed by name.
     */
    override fun invoke(text: String): Any? = lawScreenTextAction(
        descriptor = descriptor,
        preferences = preferences,
        firstState = firstState,
        secondState = secondState,
        thirdState = thirdState,
        fourthState = fourthState,
        fifthState = fifthState,
        sixthState = sixthState,
        seventhState = seventhState,
        text = text
    )
}
