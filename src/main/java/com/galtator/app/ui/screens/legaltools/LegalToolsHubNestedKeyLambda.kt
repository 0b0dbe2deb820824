package com.galtator.app.ui.screens.legaltools

import kotlin.jvm.internal.Lambda

class LegalToolsHubNestedKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * The key comes from items at p1, which must be a valid index.
     */
    override fun invoke(p1: Int): Any? = key(items[p1])
}
