/*
 * Always returns null as the key, ignoring the item it is given.
 */
package com.galtator.app.ui.screens.legaltools

import kotlin.jvm.internal.Lambda

object LegalToolsHubItemsDefaultNullKey : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
