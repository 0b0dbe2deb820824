/*
 * Lazy-list item that hands its optional warning text, which may be null, straight to
 * ToolWarningStrip.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class DiyaWarningItem(
    private val warning: String?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ToolWarningStrip(warning)
    }
}
