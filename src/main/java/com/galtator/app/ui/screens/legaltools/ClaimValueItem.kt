/*
 * Wraps the claim-value input in a titled section card for a lazy list, handing down the same
 * state so edits reach the caller.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** کارت بهای خواسته */
internal class ClaimValueItem(
    private val claimValue: MutableState<Long?>
) {
    /**
     * بهای خواسته در یک کارت.
     */
    @Composable
    fun LazyItemScope.Content() {
        ToolSectionCard(
            title = "بهای خواسته"
        ) {
            ClaimValueCardContent(claimValue).Content()
        }
    }
}
