/*
 * Provides the bold, error-coloured label "record document rejection" as reusable button content.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * The RowScope receiver lets it be passed straight into button content slots that lay out in a
 * Row.
 */
internal val rejectDocumentLabel: @Composable RowScope.() -> Unit = {
    GaltaTorText("ثبت رد مدرک", color = GaltaTorColors.error, fontWeight = FontWeight.Bold)
}
