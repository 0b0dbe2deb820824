/*
 * Wraps a CaseFileViewModel as a no-argument function that calls its clearCreateBlockedMessage.
 */
package com.galtator.app.navigation

import com.galtator.app.ui.viewmodel.CaseFileViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ClearCreateBlockedMessageReference(receiver: Any?) : FunctionReferenceImpl(0, receiver, CaseFileViewModel::class.java, "clearCreateBlockedMessage", "clearCreateBlockedMessage()V", 0), () -> Unit {
    /**
     * A receiver that is not a CaseFileViewModel throws ClassCastException here.
     */
    override fun invoke() {
        (this.receiver as CaseFileViewModel).clearCreateBlockedMessage()
    }
}
