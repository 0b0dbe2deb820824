/*
 * Wraps lawScreenPrimaryAction as a no-argument function object that returns whatever that
 * function returns. It holds a descriptor, a SharedPreferences instance and eight state holders of
 * any value type, and hands every one of them over on each call.
 */
package com.galtator.app.ui.screens.laws

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import com.galtator.app.domain.laws.LawDescriptor

/**
 * Being private, this class can only be built by code in this file.
 */
private class LawScreenPrimaryAction(
    private val descriptor: LawDescriptor,
    private val firstState: MutableState<*>,
    private val preferences: SharedPreferences,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>,
    private val fifthState: MutableState<*>,
    private val sixthState: MutableState<*>,
    private val seventhState: MutableState<*>,
    private val eighthState: MutableState<*>
) : () -> Any? {
    /**
     * Named arguments tie each field to the parameter of the same name, so the constructor order
     * does not have to match the callee's.
     */
    override fun invoke(): Any? = lawScreenPrimaryAction(
        descriptor = descriptor,
        firstState = firstState,
        preferences = preferences,
        secondState = secondState,
        thirdState = thirdState,
        fourthState = fourthState,
        fifthState = fifthState,
        sixthState = sixthState,
        seventhState = seventhState,
        eighthState = eighthState
    )
}
