package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Header item content shown at the top of a tool screen's list.
internal fun toolPageHeaderItem(
    title: String,
    subtitle: String,
    onBack: () -> Unit
): @Composable LazyItemScope.() -> Unit = {
    ToolPageHeader(title, subtitle, onBack)
}
