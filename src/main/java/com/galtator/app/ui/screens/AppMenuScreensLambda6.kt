/*
 * Renders the support phone number as one bold, gold, headline-sized line centered across the
 * available width.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Support phone number, centered; the caller lays it out left-to-right.
 */
internal object AppMenuScreensLambda6 {
    @Composable
    operator fun invoke() {
        // fillMaxWidth makes the text span its parent, so TextAlign.Center centers the number
        // within the whole row rather than inside the text's own measured bounds.
        GaltaTorText(
            "09120000000",
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.gold300,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium
        )
    }
}
