/*
 * Builds the app's card-style Compose pieces on one shared glass card. The glass card paints a
 * themed or tinted surface, a faint vertical veil gradient and a 1dp border, then pads the
 * caller's content inside it. The route card puts that glass card into a full-width, clickable,
 * gold-bordered row with an icon tile, right-aligned title and subtitle, and an arrow glyph. The
 * section header is a separate plain row with a bold title and an optional tappable subtitle. All
 * colours, radii and spacing come from the GaltaTorColors, GaltaTorRadius and GaltaTorSpacing
 * theme objects.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import com.galtator.app.ui.theme.GaltaTorSpacing

/**
 * A non-null tint replaces the glass surface colour and also switches to the tinted veil values
 * below. A null contentPadding falls back to the spacing chosen inside the card.
 */
@Composable
fun GaltaTorGlassCard(
    modifier: Modifier = Modifier,
    goldBorder: Boolean = false,
    contentPadding: PaddingValues? = null,
    tint: Color? = null,
    content: @Composable () -> Unit,
) {
    val tonalSurface = tint ?: GaltaTorColors.glassSurface
    // Tinted cards get a fainter black veil instead of the theme veil
    val tonalVeil = if (tint == null) GaltaTorColors.veil else Color.Black
    // Picks one of four top alphas from two flags, tint present and reduceDecorativeGlow. For
    // example, an untinted card with reduced glow gets 0.035 at the top, fading to 0.012 at the
    // bottom.
    val topVeilAlpha = if (tint == null) {
        if (GaltaTorColors.reduceDecorativeGlow) 0.035f else 0.070f
    } else {
        if (GaltaTorColors.reduceDecorativeGlow) 0.018f else 0.032f
    }
    // In all four cases the bottom alpha is lower than the top alpha, so the veil always fades
    // toward the bottom edge. The tinted values are about half the untinted ones or less.
    val bottomVeilAlpha = if (tint == null) {
        if (GaltaTorColors.reduceDecorativeGlow) 0.012f else 0.025f
    } else {
        if (GaltaTorColors.reduceDecorativeGlow) 0.006f else 0.012f
    }
    // The card's rounded shape uses GaltaTorRadius.large, the same radius the route card clips to.
    // The border is gold only when goldBorder is set.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(GaltaTorRadius.large),
        colors = CardDefaults.cardColors(containerColor = tonalSurface),
        border = BorderStroke(1.dp, if (goldBorder) GaltaTorColors.borderGold else GaltaTorColors.borderSoft),
    ) {
        // Background comes before padding, so the veil gradient fills the whole card, padding
        // included. With no contentPadding, the padding is GaltaTorSpacing.m on compact cards and
        // GaltaTorSpacing.l otherwise.
        Box(
            modifier = Modifier
                .background(
                    Brush.verticalGradient(
                        listOf(
                            tonalVeil.copy(alpha = topVeilAlpha),
                            tonalVeil.copy(alpha = bottomVeilAlpha),
                        ),
                    ),
                )
                .padding(contentPadding ?: PaddingValues(if (GaltaTorColors.compactCards) GaltaTorSpacing.m else GaltaTorSpacing.l)),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}

@Composable
fun GaltaTorRouteCard(
    title: String,
    subtitle: String,
    icon: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, then fillMaxWidth, clip and clickable. Clipping before
    // clickable keeps the press indication inside the same rounded corners as the card.
    GaltaTorGlassCard(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(GaltaTorRadius.large))
            .clickable(onClick = onClick),
        goldBorder = true,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(GaltaTorSpacing.m),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is a String drawn as headline text, centred in a fixed 48dp tile on a
            // 65%-opaque navy700 background.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(GaltaTorRadius.medium))
                    .background(GaltaTorColors.navy700.copy(alpha = 0.65f)),
                contentAlignment = Alignment.Center,
            ) { GaltaTorText(icon, color = GaltaTorColors.gold400, style = MaterialTheme.typography.headlineMedium) }
            // weight(1f) gives this column all the row width left over after the icon tile and the
            // arrow. The title and subtitle fill that width and are set right-aligned.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                GaltaTorText(
                    title,
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.textPrimary,
                    style = MaterialTheme.typography.titleLarge,
                    textAlign = TextAlign.Right,
                )
                // A fixed 4dp gap separates the title from the subtitle.
                Spacer(Modifier.height(4.dp))
                GaltaTorText(
                    subtitle,
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Right,
                )
            }
            // The arrow is drawn last in the row, after the text column, in the same gold and size
            // as the icon.
            GaltaTorText("←", color = GaltaTorColors.gold400, style = MaterialTheme.typography.headlineMedium)
        }
    }
}

@Composable
fun GaltaTorSectionHeader(
    title: String,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) lets the title take all free width, which pushes any subtitle to the far end
        // of the row.
        GaltaTorText(title, color = GaltaTorColors.textPrimary, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f), textAlign = TextAlign.Right)
        // The subtitle is shown only when both a subtitle and onClick are given. A subtitle passed
        // without onClick is not drawn.
        if (subtitle != null && onClick != null) {
            GaltaTorText(subtitle, color = GaltaTorColors.textSecondary, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.clickable(onClick = onClick))
        }
    }
}
