/*
 * Renders a header marked isFirst, with a fixed title and a subtitle that starts with
 * visibleTools.size; for three tools the subtitle begins with "3".
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.ToolCountHeaderItem(visibleTools: List<ToolEntry>) {
    ToolGroupHeaderSurface(
        title = "\u0646\u062A\u0627\u06CC\u062C \u062C\u0633\u062A\u200C\u0648\u062C\u0648",
        subtitle = "${visibleTools.size} \u0627\u0628\u0632\u0627\u0631 \u0645\u0631\u062A\u0628\u0637 \u067E\u06CC\u062F\u0627 \u0634\u062F",
        isFirst = true
    )
}
