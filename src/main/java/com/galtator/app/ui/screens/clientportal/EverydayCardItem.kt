/*
 * Shows the everyday portal card as a lazy-list item. It reads the advanced-section flag from
 * shared mutable state and flips it on each toggle, so whoever holds that state sees the change.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class EverydayCardItem(
    private val onOpenInvite: () -> Unit,
    private val showAdvanced: MutableState<Boolean>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        PortalEverydayCard(
            onOpenInvite = onOpenInvite,
            showAdvanced = showAdvanced.value,
            onToggleAdvanced = { showAdvanced.value = !showAdvanced.value }
        )
    }
}
