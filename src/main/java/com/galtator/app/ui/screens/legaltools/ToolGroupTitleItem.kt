/*
 * Renders a group header from the ToolGroup's title and subtitle, leaving isFirst at its default.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.ToolGroupTitleItem(group: ToolGroup) {
    ToolGroupHeaderSurface(title = group.title, subtitle = group.subtitle)
}
