/*
 * Renders a one-time-code entry as a row of digit cards, with a transparent BasicTextField laid
 * over them to take the actual keyboard input. Focus changes on that hidden field update
 * isFocused. That flag, together with value and length, restarts a blink effect that toggles
 * cursorVisible, and the card row reads both to draw the cursor. A separate effect can focus the
 * field and open the keyboard on entry, and tapping the area does the same later. The layout is
 * forced to left-to-right, so digit order never mirrors.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.CompositionLocalProvider
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import com.galtator.app.ui.validators.GaltaTorValidators
import kotlinx.coroutines.delay

/**
 * Row of digit boxes backed by one invisible text field that takes the keyboard input. Each edit
 * goes through GaltaTorValidators.numericOnly with length before reaching onValueChange. Box i
 * shows value[i], so with length 6 and value "12" the first two boxes hold digits and the third
 * holds the cursor.
 */
@Composable
fun GaltaTorOtpInput(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    length: Int = 6,
    autoFocus: Boolean = true
) {
    // Attached to the hidden text field further down, so both the auto-focus effect and the tap
    // handler can move focus there.
    val focusRequester = remember { FocusRequester() }
    // May be null. Each show() call below uses ?. so the keyboard step is simply skipped in that
    // case.
    val keyboardController = LocalSoftwareKeyboardController.current
    val interactionSource = remember { MutableInteractionSource() }
    // Set only by onFocusChanged on the hidden field. It gates both the blink loop and the cursor
    // drawing.
    var isFocused by remember { mutableStateOf(false) }
    var cursorVisible by remember { mutableStateOf(false) }

    // Blink the cursor while focused and not all digits are entered
    LaunchedEffect(isFocused, value, length) {
        // With length 6 and value "123456", there is no empty box left for a cursor, so it stays
        // hidden.
        if (!isFocused || value.length >= length) {
            cursorVisible = false
        } else {
            cursorVisible = true
            // Loops until the effect is cancelled. Any change to isFocused, value or length
            // cancels it and relaunches, so every keystroke shows the cursor again and restarts
            // the 500 ms timer.
            while (true) {
                delay(500)
                cursorVisible = !cursorVisible
            }
        }
    }

    // focusRequester is remembered and never changes, so in practice this runs once per autoFocus
    // value. Setting autoFocus to false leaves focus to the tap handler.
    LaunchedEffect(autoFocus, focusRequester) {
        if (!autoFocus) return@LaunchedEffect
        delay(250)
        focusRequester.requestFocus()
        // The keyboard is asked for 100 ms after focus is requested, not in the same step.
        delay(100)
        keyboardController?.show()
    }

    // Without this, a right-to-left locale would place box 0 on the right, reversing the visual
    // order of the digits.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // indication is null, so a tap gives no ripple. It simply refocuses the field
                    // and reopens the keyboard, for example after the user has dismissed it.
                    focusRequester.requestFocus()
                    keyboardController?.show()
                }
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Boxes are counted from length, not from value. getOrNull yields an empty string
                // for every index at or beyond value.length.
                repeat(length) { index ->
                    val char = value.getOrNull(index)?.toString().orEmpty()
                    // A filled card gets a 1.5 dp gold400 border. An empty one gets a 1 dp
                    // borderSoft border.
                    Card(
                        modifier = Modifier
                            .weight(1f)
                            .height(58.dp),
                        shape = RoundedCornerShape(GaltaTorRadius.medium),
                        colors = CardDefaults.cardColors(
                            containerColor = GaltaTorColors.glassSurfaceStrong
                        ),
                        border = BorderStroke(
                            width = if (char.isNotEmpty()) 1.5.dp else 1.dp,
                            color = if (char.isNotEmpty()) {
                                GaltaTorColors.gold400
                            } else {
                                GaltaTorColors.borderSoft
                            }
                        )
                    ) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // A digit always wins. Otherwise only the card at index value.length
                            // can show the cursor, and every other empty card draws nothing.
                            when {
                                char.isNotEmpty() -> GaltaTorText(
                                    text = char,
                                    color = GaltaTorColors.textPrimary,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.headlineSmall
                                )
                                // With value "12" and length 6, only index 2 qualifies. The bar
                                // then appears or disappears as cursorVisible flips every 500 ms.
                                isFocused && value.length < length && index == value.length && cursorVisible -> {
                                    Box(
                                        modifier = Modifier
                                            .width(2.dp)
                                            .height(26.dp)
                                            .background(GaltaTorColors.gold400)
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Invisible text field that receives the keyboard input
            BasicTextField(
                value = value,
                onValueChange = { newValue ->
                    onValueChange(GaltaTorValidators.numericOnly(newValue, length))
                },
                modifier = Modifier
                    .fillMaxSize()
                    .focusRequester(focusRequester)
                    .onFocusChanged { isFocused = it.isFocused },
                textStyle = TextStyle(color = Color.Transparent),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                cursorBrush = SolidColor(Color.Transparent)
            )
        }
    }
}
