/*
 * A lazy-list item that shows ClientCompactHeader with a fixed title and passes the given onBack
 * callback through to it.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class RelatedCasesHeaderItem(
    private val onBack: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ClientCompactHeader("پرونده\u200cهای مرتبط", onBack)
    }
}
