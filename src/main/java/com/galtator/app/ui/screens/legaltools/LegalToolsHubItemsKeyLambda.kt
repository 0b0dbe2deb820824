package com.galtator.app.ui.screens.legaltools

import kotlin.jvm.internal.Lambda

class LegalToolsHubItemsKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * index points into items; an out-of-range index throws before key runs.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
