/*
 * Supplies a bold Persian "Cancel" label with no color override, as a composable with a RowScope
 * receiver.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galtator.app.ui.i18n.GaltaTorText

private val FileStorageScreenLambda4: @Composable (RowScope.() -> Unit) = {
    GaltaTorText(text = "انصراف", fontWeight = FontWeight.Bold)
}
