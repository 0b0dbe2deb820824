/*
 * Shared Compose controls for browsing laws, all drawn from the GaltaTorColors palette: a tappable
 * navigation button with an icon on either side of its label, a label lookup for each content
 * kind, and outlined text field colors. The button and the field colors are internal and used
 * elsewhere; the kind lookup is private.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.laws.LawContentKind
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Draws a rounded, bordered button; `enabled` controls both its colors and whether taps reach
 * `onClick`, and `iconAtLeft` decides whether the icon comes before or after the label.
 */
@Composable
internal fun NavButton(
    label: String,
    icon: ImageVector,
    enabled: Boolean,
    iconAtLeft: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The same navy fill is used in both states, with alpha 0.78 when enabled and 0.42 when
    // disabled, so a disabled button looks faded rather than a different color.
    val bg = GaltaTorColors.navy850.copy(alpha = if (enabled) 0.78f else 0.42f)
    val border = if (enabled) GaltaTorColors.borderGold.copy(alpha = 0.40f) else GaltaTorColors.borderSoft
    // Passing `enabled` to clickable means a disabled button ignores taps and shows no press
    // feedback.
    Surface(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        shape = RoundedCornerShape(15.dp),
        color = bg,
        border = BorderStroke(1.dp, border)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The icon is the Row's first child here, so which screen side it lands on follows the
            // surrounding layout direction; only the label below is forced to RTL.
            if (iconAtLeft) {
                val iconTint = if (enabled) GaltaTorColors.gold400 else GaltaTorColors.textMuted
                Icon(icon, null, modifier = Modifier.size(20.dp), tint = iconTint)
                Spacer(Modifier.size(6.dp))
            }
            // The label is always laid out right-to-left.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Text(
                    label,
                    color = if (enabled) GaltaTorColors.whiteSoft else GaltaTorColors.textMuted,
                    fontWeight = FontWeight.Black,
                    fontSize = 14.sp
                )
            }
            // Mirrors the branch above, with the spacer before the icon, so exactly one icon is
            // drawn in either case.
            if (!iconAtLeft) {
                Spacer(Modifier.size(6.dp))
                val iconTint = if (enabled) GaltaTorColors.gold400 else GaltaTorColors.textMuted
                Icon(icon, null, modifier = Modifier.size(20.dp), tint = iconTint)
            }
        }
    }
}

/**
 * The when has no else branch, so adding a LawContentKind value stops compilation until it gets a
 * label here.
 */
private fun kindLabel(kind: LawContentKind): String {
    return when (kind) {
        LawContentKind.LAW -> "قانون"
        LawContentKind.ARTICLE -> "ماده"
        LawContentKind.REGULATION -> "آیین\u200cنامه"
        LawContentKind.DIRECTIVE -> "دستورالعمل"
        LawContentKind.UNITY_VOTE -> "رأی وحدت رویه"
        LawContentKind.ADVISORY_OPINION -> "نظریه مشورتی"
    }
}

/**
 * Focused and unfocused states share the text, container and placeholder colors, so focus is shown
 * only by the border and cursor turning gold.
 */
@Composable
internal fun lawTextFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = GaltaTorColors.whiteSoft,
    unfocusedTextColor = GaltaTorColors.whiteSoft,
    focusedContainerColor = GaltaTorColors.navy850.copy(alpha = 0.55f),
    unfocusedContainerColor = GaltaTorColors.navy850.copy(alpha = 0.55f),
    cursorColor = GaltaTorColors.gold400,
    focusedBorderColor = GaltaTorColors.gold400,
    unfocusedBorderColor = GaltaTorColors.borderSoft,
    focusedPlaceholderColor = GaltaTorColors.textMuted,
    unfocusedPlaceholderColor = GaltaTorColors.textMuted,
)
