/*
 * Wraps a zero-argument, Unit-returning call as a FunctionReferenceImpl with arity 0 and JVM
 * signature ()V, so it can stand wherever a Function0 is accepted.
 */
package com.galtator.app.navigation

import com.galtator.app.ui.viewmodel.CaseFileViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to CaseFileViewModel.clearCreateBlockedMessage.
internal class ClearCreateBlockedMessageFunction(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    CaseFileViewModel::class.java,
    "clearCreateBlockedMessage",
    "clearCreateBlockedMessage()V",
    0,
), Function0<Unit> {
    /**
     * Casts the stored receiver back to CaseFileViewModel on each call and forwards to it.
     */
    override fun invoke() {
        (receiver as CaseFileViewModel).clearCreateBlockedMessage()
    }
}
