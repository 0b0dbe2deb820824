package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

// Compact single-line input with the label shown as placeholder and an
// optional error line below it.
@Composable
private fun CompactRegistrationField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    errorMessage: String? = null,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Done,
    onDone: (() -> Unit)? = null,
    keyboardType: KeyboardType = KeyboardType.Number
) {
    // The column always fills the width and adds 8dp below, spacing fields stacked one after
    // another.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Input text is right-aligned and slightly larger than the placeholder (18sp against
        // 17sp). Typed text therefore starts where the placeholder label sat.
        val profileInputTextStyle = MaterialTheme.typography.bodyLarge.copy(
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right,
            lineHeight = 24.sp
        )
        // The caller's modifier is applied to the text field, not the outer column, so it cannot
        // change the fixed 64dp height's container or the 8dp bottom gap. With singleLine set, the
        // 64dp height is enough for one line of 24sp text.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier
                .fillMaxWidth()
                .height(64.dp),
            textStyle = profileInputTextStyle,
            placeholder = {
                GaltaTorText(
                    text = label,
                    fontSize = 17.sp,
                    lineHeight = 23.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Right
                )
            },
            leadingIcon = {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = GaltaTorColors.gold400
                )
            },
            isError = errorMessage != null,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = imeAction
            ),
            // The callback is bound to the keyboard's Next action.
            keyboardActions = KeyboardActions(
                onNext = { onDone?.invoke() }
            ),
            singleLine = true,
            shape = RoundedCornerShape(17.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = GaltaTorColors.textPrimary,
                unfocusedTextColor = GaltaTorColors.textPrimary,
                focusedContainerColor = GaltaTorColors.glassSurface,
                unfocusedContainerColor = GaltaTorColors.glassSurface,
                cursorColor = GaltaTorColors.gold400,
                focusedBorderColor = GaltaTorColors.gold400,
                unfocusedBorderColor = GaltaTorColors.borderStrong,
                focusedPlaceholderColor = GaltaTorColors.textSecondary,
                unfocusedPlaceholderColor = GaltaTorColors.textSecondary
            )
        )
        // Any non-null message, even an empty one, turns the field red through isError and adds
        // this line. A null message removes the line entirely, so the column shrinks by the error
        // text's height.
        errorMessage?.let {
            // Right alignment matches the input and placeholder, so the message lines up under the
            // typed text.
            GaltaTorText(
                text = it,
                color = GaltaTorColors.error,
                style = MaterialTheme.typography.labelMedium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 3.dp),
                textAlign = TextAlign.Right
            )
        }
    }
}
