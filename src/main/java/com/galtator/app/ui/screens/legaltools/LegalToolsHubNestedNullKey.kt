/*
 * Returns null for any item passed in; the item argument is never read.
 */
package com.galtator.app.ui.screens.legaltools

import kotlin.jvm.internal.Lambda

object LegalToolsHubNestedNullKey : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
