/*
 * Renders a card for entering a diya percentage, either by typing or by tapping one of four preset
 * chips. The text field and the chip row both read and write the same caller-owned MutableState,
 * so the two stay in step. Tapping a chip overwrites whatever was typed. Any typed value that
 * matches a preset string exactly lights up that chip.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorToolsTokens

@Composable
internal fun DiyaPercentItem(
    percentText: MutableState<String>
) {
    ToolSectionCard(title = "درصد دیه") {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each edit is normalized and then filtered to digits and dots, and only then cut to 6
            // characters. For example, "33.3333" becomes "33.333". Input is stored as text and
            // never parsed here, so an empty string is a valid state.
            OutlinedTextField(
                value = percentText.value,
                onValueChange = { s ->
                    // Keep only digits and the decimal point, at most 6 characters
                    percentText.value =
                        s.normalizeDigits().filter { ch -> ch.isDigit() || ch == '.' }.take(6)
                },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                label = percentFieldLabel(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                shape = RoundedCornerShape(GaltaTorToolsTokens.choiceChipRadius),
                textStyle = TextStyle(
                    color = GaltaTorColors.whiteSoft,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                ),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    cursorColor = GaltaTorColors.gold400,
                    focusedBorderColor = GaltaTorColors.gold400,
                    unfocusedBorderColor = GaltaTorColors.borderSoft
                )
            )

            Spacer(Modifier.height(GaltaTorToolsTokens.cardInnerSpacing))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.Top
            ) {
                // A chip is selected only when the state equals its value string exactly. Typing
                // "50.0" or "33.3" therefore selects no chip. Every preset fits the 6-character
                // limit, and the equal weights give all four chips the same width.
                listOf("۱۰۰٪" to "100", "۱/۲" to "50", "۱/۳" to "33.33", "۱/۶" to "16.67").forEach { (label, value) ->
                    ToolChoiceChip(
                        label = label,
                        selected = percentText.value == value,
                        onClick = { percentText.value = value },
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * Returns the label as a composable lambda, because the text field's label parameter expects
 * content rather than a plain string.
 */
private fun percentFieldLabel(): @Composable () -> Unit = { Text("درصد دیه") }
