package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

// Club navigation entry: icon above a label, highlighted when selected.
@Composable
private fun RowScope.ClubNavItem(icon: ImageVector, label: String, onClick: () -> Unit, selected: Boolean = false) {
    // Clip comes before clickable so the ripple stays inside the rounded corners. Padding comes
    // after, so the tappable area includes it. The weight splits the row evenly among the items.
    Column(
        modifier = Modifier
            .weight(1f)
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 3.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label also serves as the icon's content description.
        Icon(
            icon,
            label,
            Modifier.size(21.dp),
            tint = if (selected) clubGoldLight else clubMuted
        )
        GaltaTorText(
            text = label,
            color = if (selected) clubGoldLight else clubMuted,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Asks one single-choice question. The selected index lives only inside this dialog and is reset
 * whenever the dialog leaves composition.
 */
@Composable
private fun QuestionnaireDialog(onDismiss: () -> Unit, onComplete: () -> Unit) {
    val options = listOf("پایان روز کاری", "ابتدای صبح", "هنوز برنامه ثابتی ندارم")
    // Starting at 0 means the first option is always preselected, so the confirm button can never
    // be pressed with nothing chosen.
    var selectedOption by remember { mutableStateOf(0) }
    // A tap outside, the back action and the second button all call onDismiss, so they behave the
    // same way.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onComplete) { Text("ثبت") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("بعداً") }
        },
        title = {
            Text(
                text = "چند سؤال کوتاه برای شروع",
                color = clubText,
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(9.dp)
            ) {
                GaltaTorText(
                    text = "معمولاً موعدهای روز بعد را چه زمانی مرور می‌کنید؟"
                )
                // Selection is tracked by position. Reordering the options changes which one is
                // selected by default.
                options.forEachIndexed { index, option ->
                    val isSelected = selectedOption == index
                    // The card and its radio button both write the same index, so tapping either
                    // one selects the option.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .shadow(4.dp, RoundedCornerShape(13.dp))
                            .clickable { selectedOption = index },
                        shape = RoundedCornerShape(13.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                        border = BorderStroke(
                            1.dp,
                            if (isSelected) clubGoldLight.copy(alpha = .72f) else clubTeal.copy(alpha = .25f)
                        )
                    ) {
                        // The clip uses the card's 13dp shape so the gradient does not spill past
                        // the rounded corners. Keep the shadow, card and clip shapes in sync.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(13.dp))
                                .background(
                                    Brush.linearGradient(
                                        listOf(
                                            if (isSelected) clubMidnight else clubCard,
                                            if (isSelected) clubNavy.copy(alpha = .86f) else Color(0xFFF3FBF8)
                                        )
                                    )
                                )
                                .padding(12.dp)
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                // The weight lets long option text wrap while the radio button
                                // stays at the row's end.
                                Text(
                                    text = option,
                                    color = if (isSelected) Color(0xFFFFF7E9) else clubText,
                                    fontWeight = FontWeight.SemiBold,
                                    modifier = Modifier.weight(1f)
                                )
                                RadioButton(
                                    selected = isSelected,
                                    onClick = { selectedOption = index }
                                )
                            }
                        }
                    }
                }
                GaltaTorText(
                    text = "پاسخ شما فقط برای پیشنهادهای نظم کاری استفاده می‌شود.",
                    color = GaltaTorColors.textSecondary,
                    fontSize = 10.8.sp
                )
            }
        },
        containerColor = clubCard,
        titleContentColor = clubText,
        textContentColor = clubMuted
    )
}
