/*
 * Holds two composable lambdas, each stored once in a val so every caller reuses the same
 * instance. One draws the back glyph. The other shows a right-aligned notice that the central
 * session is inactive and that backend login goes only through phone-number and one-time-code
 * verification from the start screen.
 */
package com.galtator.app.ui.screens.backend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.galtator.app.ui.components.GaltaTorBackGlyph
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorSpacing

object ComposableSingletonsBackendIntegrationScreenKt {
    internal val `lambda-1`: @Composable () -> Unit = {
        GaltaTorBackGlyph()
    }

    /**
     * The bold gold title and the secondary-colour body are stacked with GaltaTorSpacing.m between
     * them, and both fill the width and align right.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.m)
        ) {
            GaltaTorText(
                text = "نشست مرکزی فعال نیست",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.gold400,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.titleLarge
            )
            GaltaTorText(
                text = "ورود Backend فقط از مسیر تأیید شماره همراه و کد یکبارمصرف انجام می\u200cشود. برای ورود، به صفحه آغاز بازگردید.",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textSecondary,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
