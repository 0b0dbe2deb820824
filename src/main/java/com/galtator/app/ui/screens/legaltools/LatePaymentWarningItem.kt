/*
 * Adds one lazy-list item that shows the given warning text as a strip.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyListScope

internal fun LazyListScope.latePaymentWarningItem(warning: String) = item {
    ToolWarningStrip(text = warning)
}
