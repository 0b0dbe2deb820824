/*
 * Function that ignores its argument and always returns null.
 */
package com.galtator.app.ui.screens

import kotlin.jvm.internal.Lambda

object SmsTransactionDefaultKey : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
