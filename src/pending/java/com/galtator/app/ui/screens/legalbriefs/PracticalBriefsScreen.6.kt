package com.galtator.app.ui.screens.legalbriefs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.legalbrief.PracticalBriefField
import com.galtator.app.ui.theme.GaltaTorColors

// Draws an outlined text field for a brief field, with a label, a helper line and
// branch-number normalisation for the BRANCH field.
@Composable
fun SmartField(
    field: PracticalBriefField,
    value: String,
    auto: Boolean,
    onValueChange: (String) -> Unit
) {
    // Matched by key rather than label, so changing the label text keeps the branch handling.
    val branchField = field.key == "BRANCH"
    // Branch input is normalised before it reaches onValueChange, so the caller's state only ever
    // holds the normalised form, and that is what the field shows next.
    OutlinedTextField(
        value = value,
        onValueChange = { next ->
            onValueChange(if (branchField) normalizeBranchNumber(next) else next)
        },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 72.dp),
        textStyle = TextStyle(
            color = GaltaTorColors.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Start,
            lineHeight = 25.sp
        ),
        label = {
            Text(
                field.label,
                color = GaltaTorColors.gold300,
                fontSize = 13.5.sp,
                fontWeight = FontWeight.Bold
            )
        },
        supportingText = {
            Text(
                text = "${if (auto) "تکمیل هوشمند • " else "اختیاری • "}${field.helper}",
                color = if (auto) GaltaTorColors.accentTeal else GaltaTorColors.textMuted,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        },
        singleLine = true,
        keyboardOptions = if (branchField) {
            // The number keyboard is only a hint. Pasted or typed non-digit text still arrives,
            // and only the normalisation above handles it.
            KeyboardOptions(keyboardType = KeyboardType.Number)
        } else {
            // All other fields keep the default keyboard.
            KeyboardOptions.Default
        },
        shape = RoundedCornerShape(16.dp),
        colors = briefFieldColors()
    )
}
