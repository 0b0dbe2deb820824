/*
 * Supplies the legal tools hub's list header, a section heading reading legal tools.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val legalToolsHubSectionHeader: @Composable LazyItemScope.() -> Unit = {
    SectionHeader("ابزارهای حقوقی")
}
