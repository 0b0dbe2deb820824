/*
 * Turns a per-item content-type function into an index-based one by looking up each index in the
 * held list.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.model.SmsTransactionUi
import kotlin.jvm.internal.Lambda

class SmsTransactionContentTypeLookup(
    private val contentType: (SmsTransactionUi) -> Any?,
    private val items: List<SmsTransactionUi>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * An index outside the list makes List.get throw, and the result may be null.
     */
    override fun invoke(index: Int): Any? = contentType(items.get(index))
}
