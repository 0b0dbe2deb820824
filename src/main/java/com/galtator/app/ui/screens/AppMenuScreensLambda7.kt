/*
 * Builds the support contact card as a centered column of three stacked lines: a bold label in the
 * secondary text color, the phone number from AppMenuScreensLambda6, and a smaller muted hint
 * listing reply channels. Only the middle line is rendered with a left-to-right layout direction.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Support contact card: "شماره پیام پشتیبانی" label, LTR phone number, hint text.
 */
internal object AppMenuScreensLambda7 {
    @Composable
    operator fun invoke() {
        // spacedBy(8.dp) puts 8dp between each pair of neighbouring children, so the three lines
        // get two 8dp gaps and no extra space at the top or bottom.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            GaltaTorText(
                "شماره پیام پشتیبانی",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textSecondary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            // The provider overrides LocalLayoutDirection only for AppMenuScreensLambda6, so the
            // number lays out left-to-right while the label and hint keep the direction the
            // surrounding screen supplies.
            CompositionLocalProvider(value = LocalLayoutDirection provides LayoutDirection.Ltr) {
                AppMenuScreensLambda6()
            }
            GaltaTorText(
                "پاسخ‌گویی از طریق مرکز پشتیبانی سایت، واتساپ یا بله",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textMuted,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
