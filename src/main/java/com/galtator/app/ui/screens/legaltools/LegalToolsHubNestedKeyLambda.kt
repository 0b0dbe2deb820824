package com.galtator.app.ui.screens.legaltools

import kotlin.jvm.internal.Lambda

class LegalToolsHubNestedKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * The key comes from items at index, which must be in range.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
