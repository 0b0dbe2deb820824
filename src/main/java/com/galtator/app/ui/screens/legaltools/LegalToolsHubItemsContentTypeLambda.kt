package com.galtator.app.ui.screens.legaltools

import kotlin.jvm.internal.Lambda

class LegalToolsHubItemsContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * An out-of-range p1 throws IndexOutOfBoundsException before contentType runs.
     */
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
