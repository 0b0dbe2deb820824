/*
 * Turns a per-item key function into an index-based one by applying it to the list entry at that
 * index.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.model.SmsTransactionUi
import kotlin.jvm.internal.Lambda

class SmsTransactionKeyLookup(
    private val key: (SmsTransactionUi) -> Any,
    private val items: List<SmsTransactionUi>
) : Lambda<Any>(1), Function1<Int, Any> {
    /**
     * Unlike the content-type lookup, this result is non-null.
     */
    override fun invoke(index: Int): Any = key(items.get(index))
}
