/*
 * Draws one option of a multiple-choice question as a full-width row. The option text sits on the
 * start side, and a check icon tinted with the caller's accent appears only when the option is
 * selected. The text is dimmed when the option is neither selected nor addable. The row has no
 * click handling of its own, so whatever wraps it must manage taps and selection.
 */
package com.galtator.app.ui.screens.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.ui.theme.GaltaTorColors

/**
 * All inputs are plain constructor values with no state, so showing a changed selection or canAdd
 * requires building a new instance.
 */
private class MultiChoiceOption(
    private val active: Boolean,
    private val canAdd: Boolean,
    private val option: String,
    private val accent: Color
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 13.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = option,
                modifier = Modifier.weight(1f),
                color = when {
                    active -> GaltaTorColors.TextPrimary
                    canAdd -> GaltaTorColors.TextPrimary
                    else -> GaltaTorColors.TextMuted.copy(alpha = 0.65f)
                },
                fontSize = 15.5.sp,
                fontWeight = if (active) FontWeight.Bold else FontWeight.SemiBold,
                textAlign = TextAlign.Right,
                lineHeight = 22.sp
            )
            // Unselected rows get no icon, so the weighted text fills the whole row width.
            if (active) {
                Icon(
                    imageVector = Icons.Outlined.CheckCircle,
                    contentDescription = "انتخاب شده",
                    modifier = Modifier.size(23.dp),
                    tint = accent
                )
            }
        }
    }
}
