/*
 * Renders a scrollable screen where the user picks the interface language from two options and can
 * go back. The screen keeps no selection of its own. It marks whichever option equals the
 * languageId it receives, and a tap only reports the chosen id through onLanguageChange, so the
 * highlight moves only after the caller recomposes it with a new languageId. LanguageOption draws
 * one selectable card, and its active flag decides the indicator, the fill and the border. onBack
 * is passed straight to the header's icon button.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.data.personalization.GaltaTorLanguageId
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import com.galtator.app.ui.theme.GaltaTorSpacing

/**
 * Stateless: all displayed state comes from languageId, and both callbacks are forwarded
 * unchanged. Tapping the option that is already active still calls onLanguageChange with the same
 * id.
 */
@Composable
fun LanguageDisplayScreen(
    languageId: GaltaTorLanguageId,
    onLanguageChange: (GaltaTorLanguageId) -> Unit,
    onBack: () -> Unit,
) {
    GaltaTorBackground {
        // verticalScroll comes before padding, so the 18/24 dp padding scrolls with the content
        // instead of framing the viewport. Alignment.End places children narrower than the column,
        // such as the trailing badge, at the end edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 18.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.L),
        ) {
            // The title column takes weight 1f, so it fills whatever width the 8 dp spacer and the
            // 52 dp button leave. The button therefore always sits last in the row, and
            // Arrangement.Start has no leftover space to distribute.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.End,
                ) {
                    // The header, hint and back-button strings are hard-coded literals. None of
                    // them switch with languageId, so choosing English does not change this
                    // screen's own labels.
                    GaltaTorText(
                        text = "\u0632\u0628\u0627\u0646 \u0648 \u0646\u062d\u0648\u0647 \u0646\u0645\u0627\u06cc\u0634",
                        style = MaterialTheme.typography.headlineMedium,
                        fontWeight = FontWeight.Bold,
                        color = GaltaTorColors.textPrimary,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Right,
                    )
                    // TextAlign.Right is absolute rather than Start, so both header lines hug the
                    // right edge whatever the layout direction.
                    GaltaTorText(
                        text = "\u0632\u0628\u0627\u0646\u060c \u062c\u0647\u062a \u0631\u0627\u0628\u0637\u060c \u0627\u0639\u062f\u0627\u062f \u0648 \u062a\u0642\u0648\u06cc\u0645",
                        style = MaterialTheme.typography.bodyMedium,
                        color = GaltaTorColors.textSecondary,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Right,
                    )
                }
                Spacer(Modifier.width(8.dp))
                // Gives a fixed 52 dp touch target. The click goes straight to onBack, with no
                // confirmation and no pending state.
                IconButton(
                    onClick = onBack,
                    modifier = Modifier.size(52.dp),
                ) {
                    // The content description is a fixed string, so screen readers announce the
                    // same text in either language.
                    Icon(
                        imageVector = Icons.Outlined.ArrowBack,
                        contentDescription = "بازگشت",
                        tint = GaltaTorColors.gold300,
                    )
                }
            }

            // goldBorder = true gives the hint card the highlighted outline. Its content is a
            // single full-width, right-aligned line.
            GaltaTorGlassCard(modifier = Modifier.fillMaxWidth(), goldBorder = true) {
                GaltaTorText(
                    text = "زبان رابط کاربری را انتخاب کنید",
                    style = MaterialTheme.typography.bodyMedium,
                    color = GaltaTorColors.textSecondary,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Right,
                )
            }

            // Each option compares itself against languageId, so with English passed in only the
            // second card gets the gold fill and border. A languageId equal to neither id would
            // leave both cards inactive.
            LanguageOption(
                title = "\u0641\u0627\u0631\u0633\u06cc",
                subtitle = "\u0631\u0627\u0633\u062a\u200c\u0628\u0647\u200c\u0686\u067e \u2022 \u0627\u0639\u062f\u0627\u062f \u0641\u0627\u0631\u0633\u06cc \u2022 \u062a\u0642\u0648\u06cc\u0645 \u0634\u0645\u0633\u06cc",
                active = languageId == GaltaTorLanguageId.Persian,
                onClick = { onLanguageChange(GaltaTorLanguageId.Persian) },
            )
            LanguageOption(
                title = "English",
                subtitle = "Full English interface • Left-to-right",
                active = languageId == GaltaTorLanguageId.English,
                onClick = { onLanguageChange(GaltaTorLanguageId.English) },
            )

            // Draws a decorative badge: a translucent gold circle with a 70% alpha gold outline.
            // It has no click handler and does not depend on languageId.
            Surface(
                shape = CircleShape,
                color = GaltaTorColors.gold500.copy(alpha = 0.14f),
                border = BorderStroke(1.dp, GaltaTorColors.gold400.copy(alpha = 0.7f)),
            ) {
                // A null contentDescription lets accessibility services skip the icon. 18 dp of
                // padding on each side of the 32 dp icon gives a 68 dp badge (18 + 32 + 18).
                Icon(
                    imageVector = Icons.Outlined.CheckCircle,
                    contentDescription = null,
                    tint = GaltaTorColors.gold300,
                    modifier = Modifier.padding(18.dp).size(32.dp),
                )
            }
        }
    }
}

/**
 * Draws one full-width option card. active only changes its look; the card stays clickable in both
 * states.
 */
@Composable
private fun LanguageOption(
    title: String,
    subtitle: String,
    active: Boolean,
    onClick: () -> Unit,
) {
    // clickable follows fillMaxWidth, so the entire card width responds to taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(GaltaTorRadius.large),
        colors = CardDefaults.cardColors(
            containerColor = if (active) {
                // Active fill is gold at 16% alpha, paired with a solid gold400 border.
                GaltaTorColors.gold500.copy(alpha = 0.16f)
            } else {
                // Inactive cards get this fill together with the borderSoft outline.
                GaltaTorColors.glassSurfaceStrong
            },
        ),
        border = BorderStroke(1.dp, if (active) GaltaTorColors.gold400 else GaltaTorColors.borderSoft),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Selected option shows a check mark, the others an empty circle
            if (active) {
                Icon(
                    imageVector = Icons.Outlined.CheckCircle,
                    contentDescription = null,
                    tint = GaltaTorColors.gold400,
                )
            } else {
                // An empty 22 dp circle holds the indicator slot. The check icon uses Material's
                // default 24 dp, so the text column starts 2 dp later on the active card than on
                // an inactive one.
                Surface(
                    modifier = Modifier.size(22.dp),
                    shape = CircleShape,
                    color = GaltaTorColors.navy700,
                ) {}
            }
            // Fixed 12 dp gap between the indicator and the texts.
            Spacer(Modifier.width(12.dp))
            // weight 1f lets the text column take the rest of the row after the indicator and the
            // spacer.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End,
            ) {
                // Both texts are right-aligned in absolute terms, so the English option's text
                // also sits against the right edge.
                GaltaTorText(
                    text = title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = GaltaTorColors.textPrimary,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Right,
                )
                GaltaTorText(
                    text = subtitle,
                    style = MaterialTheme.typography.bodySmall,
                    color = GaltaTorColors.textSecondary,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Right,
                )
            }
        }
    }
}
