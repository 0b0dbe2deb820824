/*
 * Renders right-aligned outlined text inputs in the app's colors, with an optional error or helper
 * line beneath. GaltaTorTextField reads two composition locals for emphasis and compact
 * typography. Together they enlarge and embolden the label, input text and helper text, and any
 * ancestor can set them for every field below it. GaltaTorPasswordField delegates to it, masking
 * input with a password transformation and turning off voice input. Text comes in through value,
 * and every edit, whether typed or from the voice action, goes out through onValueChange, so the
 * caller owns the text state.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Defaults to false, so fields outside any provider use the Material theme sizes and a SemiBold
 * label. Providing true switches the label, input text and helper text to the larger bold
 * variants.
 */
val LocalGaltaTorFieldEmphasis = compositionLocalOf { false }
/**
 * Only matters when emphasis is on, where it picks the smaller of each emphasized pair, for
 * example a 14.sp label instead of 15.sp and 16.sp text instead of 17.sp. Without emphasis it has
 * no effect.
 */
val LocalGaltaTorFieldCompactTypography = compositionLocalOf { false }

@Composable
fun GaltaTorTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    error: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    transformation: VisualTransformation = VisualTransformation.None,
    maxLines: Int = 1,
    singleLine: Boolean = true,
    readOnly: Boolean = false,
    supportingText: String? = null,
    showVoiceInput: Boolean = true,
    textSize: androidx.compose.ui.unit.TextUnit? = null,
    supportingTextSize: androidx.compose.ui.unit.TextUnit? = null,
    focusRequester: FocusRequester? = null,
    minLines: Int = 1,
) {
    val emphasized            = LocalGaltaTorFieldEmphasis.current
    val compactTypography     = LocalGaltaTorFieldCompactTypography.current
    // A caller-supplied requester wins. Otherwise one is remembered and keyed on the label, so
    // changing the label string replaces it with a fresh requester.
    val focus                 = focusRequester ?: remember(label) { FocusRequester() }

    Column(modifier = modifier.fillMaxWidth()) {
        // An explicit textSize always gets a 24.sp line height, whatever the emphasis. The voice
        // trailing icon appears only when it is requested and the field is editable free text.
        OutlinedTextField(
            value             = value,
            onValueChange     = onValueChange,
            modifier          = Modifier.fillMaxWidth().focusRequester(focus),
            label             = {
                GaltaTorText(
                    text       = label,
                    fontSize   = if (emphasized) if (compactTypography) 14.sp else 15.sp else MaterialTheme.typography.bodyMedium.fontSize,
                    fontWeight = if (emphasized) FontWeight.Bold else FontWeight.SemiBold,
                    textAlign  = TextAlign.Right,
                )
            },
            textStyle = MaterialTheme.typography.bodyLarge.copy(
                fontSize   = textSize ?: if (emphasized) if (compactTypography) 16.sp else 17.sp else MaterialTheme.typography.bodyLarge.fontSize,
                fontWeight = FontWeight.Bold,
                textAlign  = TextAlign.Right,
                lineHeight = if (textSize != null) 24.sp else if (emphasized) if (compactTypography) 22.sp else 23.sp else MaterialTheme.typography.bodyLarge.lineHeight,
            ),
            readOnly          = readOnly,
            trailingIcon      = if (showVoiceInput && !readOnly && keyboardType == KeyboardType.Text) { { VoiceInputAction(label, onValueChange) } } else null,
            isError           = error != null,
            visualTransformation = transformation,
            keyboardOptions   = KeyboardOptions(keyboardType = keyboardType),
            singleLine        = singleLine,
            // A multi-line field is at least minLines tall, so maxLines never falls below it.
            maxLines          = maxOf(maxLines, minLines),
            minLines          = minLines,
            colors            = OutlinedTextFieldDefaults.colors(
                focusedTextColor          = GaltaTorColors.textPrimary,
                unfocusedTextColor        = GaltaTorColors.textPrimary,
                focusedContainerColor     = GaltaTorColors.glassSurface,
                unfocusedContainerColor   = GaltaTorColors.glassSurface,
                errorContainerColor       = GaltaTorColors.glassSurface,
                focusedBorderColor        = GaltaTorColors.gold400,
                unfocusedBorderColor      = GaltaTorColors.borderSoft,
                errorBorderColor          = GaltaTorColors.error,
                cursorColor               = GaltaTorColors.gold400,
                focusedLabelColor         = GaltaTorColors.gold400,
                unfocusedLabelColor       = GaltaTorColors.textSecondary,
                errorLabelColor           = GaltaTorColors.error,
            ),
        )
        // Helper text shows only while there is no error, so the two lines never stack. A non-null
        // empty string still renders a row. Its size resolves as supportingTextSize if given, else
        // 13 or 14.sp when emphasized, else labelMedium's size.
        if (supportingText != null && error == null) {
            GaltaTorText(
                text       = supportingText,
                modifier   = Modifier.fillMaxWidth(),
                color      = GaltaTorColors.textMuted,
                style      = MaterialTheme.typography.labelMedium.copy(
                    fontSize = supportingTextSize ?: if (emphasized) {
                        if (compactTypography) 13.sp else 14.sp
                    } else {
                        MaterialTheme.typography.labelMedium.fontSize
                    },
                ),
                fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
                textAlign  = TextAlign.Right,
            )
        }
        // The error line replaces the helper line, and the same non-null error sets isError on the
        // field, switching its border and label to the error color. Unlike the helper, it ignores
        // emphasis for size and keeps labelMedium, only turning bold when emphasized.
        if (error != null) {
            GaltaTorText(
                text       = error,
                modifier   = Modifier.fillMaxWidth(),
                color      = GaltaTorColors.error,
                style      = MaterialTheme.typography.labelMedium,
                fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
                textAlign  = TextAlign.Right,
            )
        }
    }
}

/**
 * Defaults to a numeric password keyboard, and callers can pass another type. No supporting text,
 * line counts or focus requester are forwarded, so it is always single-line and one line high,
 * with a requester keyed on the label.
 */
@Composable
fun GaltaTorPasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    error: String? = null,
    keyboardType: KeyboardType = KeyboardType.NumberPassword,
) {
    // Passing showVoiceInput as false keeps dictation out even when keyboardType is Text, where
    // the trailing-icon condition would otherwise show the voice action over masked input.
    GaltaTorTextField(
        value            = value,
        onValueChange    = onValueChange,
        label            = label,
        modifier         = modifier,
        error            = error,
        keyboardType     = keyboardType,
        transformation   = PasswordVisualTransformation(),
        showVoiceInput   = false,
    )
}
