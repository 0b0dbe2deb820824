/*
 * Supplies the bold title "Download offline speech pack", filling the available width and aligned
 * right so the Persian text sits at the right edge; it takes no receiver scope.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.galtator.app.ui.i18n.GaltaTorText

private val FileStorageScreenLambda5: @Composable (() -> Unit) = {
    GaltaTorText(text = "دانلود بسته گفتار آفلاین", fontWeight = FontWeight.Bold, textAlign = TextAlign.Right, modifier = Modifier.fillMaxWidth())
}
