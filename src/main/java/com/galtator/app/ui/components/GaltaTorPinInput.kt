/*
 * Renders a PIN entry as a row of empty boxes whose borders show how many digits have been typed,
 * with a text field layered over them that actually receives the input. The caller owns the value:
 * each edit is filtered and handed back through onValueChange, and the boxes redraw from whatever
 * value comes back. Focus changes on the text field feed a local flag that decides when the
 * software keyboard is shown.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import com.galtator.app.ui.validators.GaltaTorValidators

/**
 * Draws `length` digit boxes under a near-invisible text field that takes the keyboard input.
 * Every edit goes through GaltaTorValidators.numericOnly with `length` before reaching
 * onValueChange.
 */
@Composable
fun GaltaTorPinInput(value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier, length: Int = 4) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Written only by the text field's onFocusChanged callback below.
    var focused by remember { mutableStateOf(false) }
    // Keyed on focused, so it reruns on every focus change but only acts when focus is gained.
    // Losing focus does not hide the keyboard. If no keyboard controller is available, nothing
    // happens.
    LaunchedEffect(focused) { if (focused) keyboardController?.show() }
    // Forces left-to-right layout so box 0 stays leftmost in right-to-left locales, matching the
    // order in which digits fill the boxes.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // The Row sets the Box's height at 44dp, and the text field's fillMaxSize then covers
        // exactly that area, so a tap on any box lands on the field.
        Box(
            modifier = modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A box counts as filled when value has a character at its index. For example,
                // value "12" with length 4 gives gold borders on boxes 0 and 1 and soft borders on
                // boxes 2 and 3. The digits themselves are never drawn.
                repeat(length) { index ->
                    val filled = value.getOrNull(index) != null
                    // weight(1f) gives each box an equal share of the width left after the 7dp
                    // gaps. The empty content lambda means only the border conveys state.
                    Card(
                        modifier = Modifier.weight(1f).height(44.dp),
                        shape = RoundedCornerShape(GaltaTorRadius.medium),
                        colors = CardDefaults.cardColors(containerColor = GaltaTorColors.glassSurfaceStrong),
                        border = BorderStroke(1.dp, if (filled) GaltaTorColors.gold400 else GaltaTorColors.borderSoft)
                    ) {}
                }
            }
            // Nearly invisible text field laid over the boxes to capture the keyboard input
            BasicTextField(
                value = value,
                onValueChange = { onValueChange(GaltaTorValidators.numericOnly(it, length)) },
                modifier = Modifier
                    .fillMaxSize()
                    .focusRequester(focusRequester)
                    .onFocusChanged { focused = it.isFocused }
                    .alpha(0.01f)
                    .background(GaltaTorColors.navy950.copy(alpha = 0.01f))
                    .padding(1.dp),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                textStyle = TextStyle(color = Color.Transparent),
                cursorBrush = SolidColor(GaltaTorColors.gold400)
            )
        }
    }
}
