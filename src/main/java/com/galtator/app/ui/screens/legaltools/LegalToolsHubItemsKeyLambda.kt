package com.galtator.app.ui.screens.legaltools

import kotlin.jvm.internal.Lambda

class LegalToolsHubItemsKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * p1 indexes items; an out-of-range index throws before key runs.
     */
    override fun invoke(p1: Int): Any? = key(items[p1])
}
