/*
 * A time entry made of two digit fields, hour and minute, that edits a colon-joined string owned
 * by the caller. GaltaTorTimeField parses the incoming string on every recomposition and hands
 * each part to TimePart. TimePart keeps its own TextFieldValue for cursor and selection, and sends
 * each edit back up through update, which rebuilds the string. A valid two-digit hour bumps a
 * counter, and an effect turns that into a focus request for the minute field. Focusing or tapping
 * a part selects all of its text, so the next digits replace it.
 */
package com.galtator.app.ui.components.date

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.components.LocalGaltaTorFieldEmphasis
import com.galtator.app.ui.theme.GaltaTorColors

import java.time.LocalTime
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.delay

@Composable
fun GaltaTorTimeField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    error: String? = null,
    modifier: Modifier = Modifier
) {
    val emphasized = LocalGaltaTorFieldEmphasis.current
    // Remembered once, so the default is the time of first composition, in zero-padded 24-hour
    // form.
    val currentTime = remember { LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")) }
    // Keyed on Unit, so it runs only when the field enters the composition. A value cleared later
    // is not refilled.
    LaunchedEffect(Unit) { if (value.isBlank()) onValueChange(currentTime) }
    // Dots count as separators and non-digits are dropped, with each part cut to two digits: "7.5"
    // gives hour "7" and minute "5", and "1a23:4" gives "12" and "4". Any third part is ignored.
    val parts = value.replace('.', ':').split(':')
    val hour = parts.getOrNull(0).orEmpty().filter(Char::isDigit).take(2)
    val minute = parts.getOrNull(1).orEmpty().filter(Char::isDigit).take(2)

    // The defaults are the parsed parts, so editing one part keeps the other. The result is ""
    // only when both are blank. Otherwise it is joined even if one part is empty, so hour "9" with
    // minute "" gives "9:".
    fun update(h: String = hour, m: String = minute) = onValueChange(if (h.isBlank() && m.isBlank()) "" else "$h:$m")

    val hourFocusRequester = remember { FocusRequester() }
    val minuteFocusRequester = remember { FocusRequester() }
    // A counter rather than a flag, so every completion changes the effect key and restarts the
    // focus request, even after earlier ones.
    var focusMinuteRequest by remember { mutableIntStateOf(0) }

    // Move focus to the minute part once the hour part is complete.
    LaunchedEffect(focusMinuteRequest) {
        // Skips the initial key 0, so composing the field does not move focus.
        if (focusMinuteRequest > 0) {
            delay(35L)
            minuteFocusRequester.requestFocus()
        }
    }

    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(5.dp)) {
        Text(
            text = label,
            style = MaterialTheme.typography.titleMedium,
            color = GaltaTorColors.gold300,
            fontWeight = if (emphasized) FontWeight.Bold else FontWeight.SemiBold,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Right
        )

        // Forces left-to-right here, so the hour always sits left of the colon and the minute
        // right of it, while the labels around it stay right-aligned.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                TimePart(
                    label = "ساعت",
                    value = hour,
                    max = 23,
                    focusRequester = hourFocusRequester,
                    modifier = Modifier.weight(1f),
                    onComplete = { focusMinuteRequest += 1 },
                    onChange = { update(h = it) }
                )
                Text(
                    ":",
                    Modifier.padding(horizontal = 12.dp),
                    color = GaltaTorColors.gold400,
                    style = MaterialTheme.typography.headlineLarge
                )
                TimePart(
                    label = "دقیقه",
                    value = minute,
                    max = 59,
                    focusRequester = minuteFocusRequester,
                    modifier = Modifier.weight(1f),
                    onComplete = null,
                    onChange = { update(m = it) }
                )
            }
        }
        Text(
            text = "ورود دستی: با لمس هر بخش، هر دو رقم انتخاب و با عدد جدید جایگزین می‌شوند.",
            style = MaterialTheme.typography.labelSmall,
            color = GaltaTorColors.textMuted,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Right
        )
        if (error != null) {
            Text(
                error,
                color = GaltaTorColors.error,
                style = MaterialTheme.typography.labelMedium,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Right
            )
        }
    }
}

@Composable
private fun TimePart(
    label: String,
    value: String,
    max: Int,
    focusRequester: FocusRequester,
    modifier: Modifier,
    onComplete: (() -> Unit)? = null,
    onChange: (String) -> Unit
) {
    // Seeded from value once. Afterwards it changes only through the effect below and this part's
    // own handlers.
    var field by remember { mutableStateOf(TextFieldValue(value)) }
    var selectionRequest by remember { mutableIntStateOf(0) }
    var hadFocus by remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val selectionColors = TextSelectionColors(
        handleColor = GaltaTorColors.gold500,
        backgroundColor = GaltaTorColors.gold500.copy(alpha = 0.42f)
    )

    LaunchedEffect(value) {
        // Syncs outside changes into the local field. If the old text was wholly selected, the new
        // text is wholly selected; otherwise the cursor goes to the end. An empty field with
        // selection 0..0 counts as wholly selected, so "" becoming "08" leaves "08" selected.
        if (field.text != value) {
            val selectAll = field.selection.start == 0 && field.selection.end == field.text.length
            field = TextFieldValue(value, if (selectAll) TextRange(0, value.length) else TextRange(value.length))
        }
    }

    // Re-select the whole text after focus, so the next digits replace it.
    LaunchedEffect(selectionRequest) {
        // Key 0 is the initial composition, so nothing is requested until a focus or tap bumps the
        // counter.
        if (selectionRequest > 0) {
            // Snapshot used to abandon reselection if digits were typed during either delay, so
            // typed input is not turned back into a selection.
            val startText = field.text
            focusRequester.requestFocus()
            keyboardController?.show()
            delay(90L)
            if (field.text != startText) return@LaunchedEffect
            // The selection is set again after each delay so the whole text stays selected once
            // focus and the keyboard have taken effect, unless digits were typed meanwhile.
            field = field.copy(selection = TextRange(0, field.text.length))
            keyboardController?.show()
            delay(120L)
            if (field.text != startText) return@LaunchedEffect
            field = field.copy(selection = TextRange(0, field.text.length))
        }
    }

    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = modifier) {
        Text(
            text = label,
            style = MaterialTheme.typography.titleMedium,
            color = GaltaTorColors.gold300,
            fontWeight = FontWeight.ExtraBold
        )
        Spacer(Modifier.height(7.dp))

        CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
            // onValueChange keeps only digits and caps them at two. It stores the result with the
            // cursor clamped to its length and reports it through onChange. It calls onComplete
            // only when the result has two digits, differs from the old text, lies in 0..max, and
            // is not an edit of an already full, unselected field that stayed within two digits.
            // An hour of "2" followed by "5" gives "25", which is outside 0..23, so focus stays.
            OutlinedTextField(
                value = field,
                onValueChange = { updated ->
                    val oldField = field
                    val hadSelection = oldField.selection.start != oldField.selection.end
                    val digits = updated.text.filter(Char::isDigit)
                    // Keep at most two digits, preferring the newly typed one.
                    val safeValue = when {
                        // Up to two digits are kept unchanged, including an empty result after
                        // deletion.
                        digits.length <= 2 -> digits
                        // A digit typed after a full value keeps only the new digit: old "12"
                        // becoming "123" gives "3".
                        oldField.text.length == 2 && digits.startsWith(oldField.text) -> digits.takeLast(1)
                        // A digit typed before a full value keeps only that digit: old "12"
                        // becoming "512" gives "5".
                        oldField.text.length == 2 && digits.endsWith(oldField.text) -> digits.take(1)
                        else -> digits.takeLast(2)
                    }
                    val cursor = updated.selection.end.coerceIn(0, safeValue.length)
                    field = TextFieldValue(safeValue, TextRange(cursor))
                    onChange(safeValue)

                    val shouldMoveNext = safeValue.length == 2 &&
                        safeValue != oldField.text &&
                        !(oldField.text.length >= 2 && !hadSelection && digits.length <= 2)
                    if (shouldMoveNext && safeValue.toIntOrNull() in 0..max) onComplete?.invoke()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .onFocusChanged { focusState ->
                        if (focusState.isFocused && !hadFocus) {
                            // Runs only on the change from unfocused to focused, tracked by
                            // hadFocus. The selection is set right away, and the bumped counter
                            // makes the effect select again after focus and keyboard settle.
                            selectionRequest += 1
                            field = field.copy(selection = TextRange(0, field.text.length))
                        }
                        // Stored after the check, so the next focus event compares against this
                        // state.
                        hadFocus = focusState.isFocused
                    }
                    .pointerInput(Unit) {
                        // A tap reselects even when the field already has focus, where
                        // onFocusChanged would not fire. The first tap after losing focus also
                        // bumps the counter through onFocusChanged.
                        detectTapGestures(
                            onTap = {
                                selectionRequest += 1
                                field = field.copy(selection = TextRange(0, field.text.length))
                            }
                        )
                    },
                textStyle = MaterialTheme.typography.headlineMedium.copy(
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                shape = RoundedCornerShape(20.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = GaltaTorColors.textPrimary,
                    unfocusedTextColor = GaltaTorColors.textPrimary,
                    focusedContainerColor = GaltaTorColors.navy800.copy(alpha = 0.98f),
                    unfocusedContainerColor = GaltaTorColors.navy850.copy(alpha = 0.98f),
                    cursorColor = GaltaTorColors.gold300,
                    focusedBorderColor = GaltaTorColors.gold300,
                    unfocusedBorderColor = GaltaTorColors.gold400.copy(alpha = 0.38f)
                )
            )
        }
    }
}
