/*
 * A lazy-list item body that renders CollaborationHeader and sends its back action to the onBack
 * callback given at construction.
 */
package com.galtator.app.ui.screens.collaboration

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class CollaborationHeaderItem(
    private val onBack: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        CollaborationHeader(onBack = onBack)
    }

}
