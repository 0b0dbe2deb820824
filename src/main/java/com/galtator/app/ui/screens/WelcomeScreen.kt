/*
 * Builds a scrollable welcome screen: a logo header, a centered headline and subtitle, then a
 * bordered card holding a primary button and a muted note beneath it. WelcomeScreen only forwards
 * its callback to WelcomeScreenContent, which owns the whole layout and lets a caller append extra
 * composables after the card through an optional ColumnScope slot. The button's tap leaves the
 * screen only through the onContinueClick callback, and the only state kept here is the scroll
 * position remembered by Compose.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorLogoHeader
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import com.galtator.app.ui.theme.GaltaTorSpacing

/**
 * Public entry point; it passes no content argument, so the default empty slot adds nothing after
 * the card.
 */
@Composable
fun WelcomeScreen(onContinueClick: () -> Unit) {
    WelcomeScreenContent(
        onContinueClick = onContinueClick
    )
}

/**
 * Kept separate from WelcomeScreen so callers can inject composables into the same column; the
 * content lambda runs in the outer Column's scope, so its centered horizontal alignment applies to
 * whatever is injected.
 */
@Composable
fun WelcomeScreenContent(
    onContinueClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit = {}
) {
    GaltaTorBackground {
        // The system-bar and horizontal paddings come after verticalScroll in the chain, so they
        // are applied to the scrolled content and move with it rather than staying fixed at the
        // screen edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Spacer(Modifier.height(8.dp))

            // The logo is drawn at a fixed 66dp here, independent of the screen width.
            GaltaTorLogoHeader(size = 66.dp)

            Spacer(Modifier.height(8.dp))

            GaltaTorText(
                text = "دفتر وکالت شما، همیشه همراه‌تان",
                style = MaterialTheme.typography.headlineMedium,
                color = GaltaTorColors.textPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(4.dp))

            GaltaTorText(
                text = "مدیریت منظم پرونده‌ها، موکلان و یادآوری‌ها در یک فضای حرفه‌ای",
                style = MaterialTheme.typography.bodyMedium,
                color = GaltaTorColors.textSecondary,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(8.dp))

            BoxWithConstraints(Modifier.fillMaxWidth()) {
            }

            Spacer(Modifier.height(20.dp))

            // Shape, border and container colour all come from the shared theme tokens, so
            // restyling the card belongs in GaltaTorRadius and GaltaTorColors rather than here.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(GaltaTorRadius.large),
                border = BorderStroke(1.dp, GaltaTorColors.borderStrong),
                colors = CardDefaults.cardColors(
                    containerColor = GaltaTorColors.glassSurfaceStrong
                )
            ) {
                Column(
                    modifier = Modifier.padding(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This button is the card's only action; every tap calls onContinueClick.
                    GaltaTorPrimaryButton(
                        text = "ورود به فضای حرفه‌ای",
                        onClick = onContinueClick
                    )

                    Spacer(Modifier.height(6.dp))

                    // Shown as plain text with no click handler, so it reads as a note under the
                    // button.
                    GaltaTorText(
                        text = "ورود گوگل و شبکه‌های اجتماعی به‌زودی فعال می‌شوند.",
                        style = MaterialTheme.typography.labelLarge,
                        color = GaltaTorColors.textMuted,
                        textAlign = TextAlign.Center
                    )
                }
            }

            // Injected content lands between the card and the closing spacer, so the bottom gap
            // always follows it.
            content()

            // Uses the shared spacing token rather than a literal dp value like the spacers above.
            Spacer(Modifier.height(GaltaTorSpacing.l))
        }
    }
}
