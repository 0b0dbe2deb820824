/*
 * Renders ToolsBrandHeader as a list item, handing onBackClick to it unchanged.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.ToolsHubBackHeaderItem(onBackClick: () -> Unit) {
    ToolsBrandHeader(onBackClick)
}
