/*
 * Wraps HubHeader as lazy-list item content, passing the stored back callback on every
 * composition.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HubHeaderItem(
    private val onBack: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        HubHeader(onBack = onBack)
    }
}
