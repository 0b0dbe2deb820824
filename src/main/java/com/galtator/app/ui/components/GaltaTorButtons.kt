/*
 * Defines stateless Compose controls that share one look: each draws a clipped, colored Box or
 * text and passes taps straight to a lambda from the caller, holding no state of its own. A
 * disabled state is shown by changing alpha or color. The click is turned off either by passing
 * enabled = false to clickable or by leaving the clickable modifier out. Modifier order matters
 * throughout: clip comes before background and clickable so the fill and the ripple follow the
 * rounded shape, and padding comes after clickable so the padded area is still tappable. The
 * dialog builds its own confirm and dismiss boxes instead of reusing the button functions, and
 * right-aligns its text.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius

/**
 * Draws a back arrow inside a bordered circle but takes no onClick, so callers attach clickable
 * through modifier. Passing any modifier replaces the default 38.dp size entirely. The size
 * parameter sizes only the inner icon. Tint and background defaults are chosen from
 * GaltaTorColors.isLightTheme each time this composes.
 */
@Composable
fun GaltaTorBackGlyph(
    modifier: Modifier = Modifier.size(38.dp),
    tint: Color = if (GaltaTorColors.isLightTheme) GaltaTorColors.lightNavyHomeSurfaceDeep else GaltaTorColors.gold400,
    backgroundColor: Color = if (GaltaTorColors.isLightTheme) {
        GaltaTorColors.lightNavyHomeSurface.copy(alpha = 0.14f)
    } else {
        GaltaTorColors.navy800.copy(alpha = 0.88f)
    },
    size: Dp = 22.dp
) {
    // The ring is the tint at alpha 0.62, so a custom tint recolors the border as well as the
    // arrow.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(backgroundColor)
            .border(1.dp, tint.copy(alpha = 0.62f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The accessibility description is a fixed literal rather than a parameter.
        Icon(
            imageVector = Icons.Outlined.ArrowBack,
            contentDescription = "بازگشت",
            modifier = Modifier.size(size),
            tint = tint
        )
    }
}

@Composable
fun GaltaTorPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    secondaryText: String? = null,
    icon: String? = null
) {
    // Disabling sets every gradient stop to alpha 0.45; for example, gold300 at alpha 1f becomes
    // gold300 at 0.45f. Label colors are not faded, so only the fill signals the state.
    val alpha = if (enabled) 1f else 0.45f
    // The caller's modifier comes first, so a width or height it sets constrains the later
    // fillMaxWidth and the fixed 44.dp height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .clip(RoundedCornerShape(GaltaTorRadius.medium))
            .background(
                Brush.horizontalGradient(
                    listOf(
                        GaltaTorColors.gold300.copy(alpha = alpha),
                        GaltaTorColors.gold500.copy(alpha = alpha),
                        GaltaTorColors.gold400.copy(alpha = alpha)
                    )
                )
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // An icon, when given, leads the label.
            if (icon != null) {
                // The icon is a String drawn as text in the label color, not an image, with an
                // 8.dp gap before the main label.
                GaltaTorText(text = icon, color = GaltaTorColors.navy950)
                Spacer(Modifier.width(8.dp))
            }
            GaltaTorText(
                text = text,
                color = GaltaTorColors.navy950,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge
            )
            // Secondary text follows the bold label after a 10.dp gap, without the bold weight or
            // the labelLarge style.
            if (secondaryText != null) {
                Spacer(Modifier.width(10.dp))
                GaltaTorText(
                    text = secondaryText,
                    color = GaltaTorColors.navy950
                )
            }
        }
    }
}

@Composable
fun GaltaTorTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    emphasized: Boolean = false
) {
    // When emphasized, fillMaxWidth sits inside clip and clickable, so the ripple and touch area
    // span the full row and the text starts at the leading edge. Otherwise null weight and
    // alignment are passed and the text keeps its natural width.
    GaltaTorText(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(GaltaTorRadius.small))
            .clickable(onClick = onClick)
            .then(if (emphasized) Modifier.fillMaxWidth() else Modifier)
            .padding(8.dp),
        color = GaltaTorColors.gold400,
        fontWeight = if (emphasized) FontWeight.Bold else null,
        textAlign = if (emphasized) TextAlign.Start else null,
        style = if (emphasized) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyMedium
    )
}

@Composable
fun GaltaTorSecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // When disabled, the clickable modifier is dropped instead of being disabled, and only the
    // text switches to textMuted. The background stays glassSurfaceStrong either way.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(42.dp)
            .clip(RoundedCornerShape(GaltaTorRadius.medium))
            .background(GaltaTorColors.glassSurfaceStrong)
            .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 18.dp),
        contentAlignment = Alignment.Center
    ) {
        GaltaTorText(
            text = text,
            color = if (enabled) GaltaTorColors.gold300 else GaltaTorColors.textMuted,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

@Composable
fun GaltaTorDestructiveButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // One shape is shared by clip and border so the outline lines up with the clipped fill.
    val shape = RoundedCornerShape(GaltaTorRadius.medium)
    // The label stays full error color in both states. Only the border alpha drops, from 0.48 to
    // 0.28, when disabled, and clickable(enabled) ignores taps.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .clip(shape)
            .background(GaltaTorColors.glassSurfaceStrong)
            .border(
                width = 1.dp,
                color = GaltaTorColors.error.copy(alpha = if (enabled) 0.48f else 0.28f),
                shape = shape
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 18.dp),
        contentAlignment = Alignment.Center
    ) {
        GaltaTorText(
            text = text,
            color = GaltaTorColors.error,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * Takes no modifier or enabled flag, so it always sizes to its text plus 14.dp/10.dp padding and
 * is always clickable. It draws a solid error fill with an errorContent outline at alpha 0.42.
 */
@Composable
fun GaltaTorDestructiveConfirmButton(
    text: String,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(GaltaTorRadius.small)
    Box(
        modifier = Modifier
            .clip(shape)
            .background(GaltaTorColors.error)
            .border(1.dp, GaltaTorColors.errorContent.copy(alpha = 0.42f), shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        GaltaTorText(
            text = text,
            color = GaltaTorColors.errorContent,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

@Composable
fun GaltaTorDeleteConfirmationDialog(
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Both dialog buttons use this 12.dp shape for clip and border, so their outlines match their
    // fills.
    val buttonShape = RoundedCornerShape(12.dp)
    // AlertDialog stays on screen for as long as it is composed. The caller must stop composing it
    // in onConfirm or onDismiss to close it. A tap outside, the back action and the cancel box all
    // route to onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            GaltaTorText(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.premiumCreamContent,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.titleLarge
            )
        },
        text = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // fontSize and lineHeight are passed next to a bodyLarge style, giving 16.sp text
                // on 26.sp lines.
                GaltaTorText(
                    text = message,
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.premiumCreamContentSecondary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Right,
                    lineHeight = 26.sp,
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(Modifier.height(8.dp))
                // A fixed warning literal in the error color that always follows the message,
                // whatever message is passed.
                GaltaTorText(
                    text = "این عملیات را فقط در صورت اطمینان انجام دهید.",
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.error,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Black,
                    textAlign = TextAlign.Right,
                    lineHeight = 23.sp
                )
            }
        },
        confirmButton = {
            Box(
                modifier = Modifier
                    .clip(buttonShape)
                    .background(GaltaTorColors.error.copy(alpha = 0.92f))
                    .border(1.dp, GaltaTorColors.premiumCreamContent.copy(alpha = 0.28f), buttonShape)
                    .clickable(onClick = onConfirm)
                    .padding(horizontal = 16.dp, vertical = 11.dp),
                contentAlignment = Alignment.Center
            ) {
                // errorContent text on an error fill at alpha 0.92, matching the pairing in
                // GaltaTorDestructiveConfirmButton.
                GaltaTorText(
                    text = confirmText,
                    color = GaltaTorColors.errorContent,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Black,
                    textAlign = TextAlign.Center
                )
            }
        },
        dismissButton = {
            Box(
                modifier = Modifier
                    .clip(buttonShape)
                    .background(GaltaTorColors.premiumCreamSurface)
                    .border(1.dp, GaltaTorColors.premiumCreamContent.copy(alpha = 0.44f), buttonShape)
                    .clickable(onClick = onDismiss)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // Unlike confirmText, the cancel label is a fixed literal that callers cannot
                // change.
                GaltaTorText(
                    text = "انصراف",
                    color = GaltaTorColors.premiumCreamContent,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        },
        shape = RoundedCornerShape(22.dp),
        containerColor = GaltaTorColors.premiumCreamSurfaceStrong,
        tonalElevation = 0.dp
    )
}
