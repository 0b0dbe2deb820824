/*
 * Renders DocumentsHeader as a lazy-list item, passing along the back callback captured when the
 * item was built.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class DocumentsHeaderItem(onBack: () -> Unit) {
    private val onBack: () -> Unit = onBack;

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        DocumentsHeader(this.onBack)
    }
}
