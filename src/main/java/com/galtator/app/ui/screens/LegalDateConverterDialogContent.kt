/*
 * Renders the body of a date conversion dialog. The user picks a source calendar (Jalali or
 * Gregorian), types a year and a day, picks a month, and converts the date through
 * LegalDateConversion.convert. All input and output state is hoisted: the caller owns the
 * MutableState holders and supplies the month labels and a resetResult callback, and this
 * composable only reads and writes them. Every input change calls resetResult, so a shown result
 * does not outlive the inputs that produced it. In this composable only the convert button writes
 * resultText or errorText, and it sets one while clearing the other.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.SwapHoriz
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.domain.reminder.LegalCalendarSystem
import com.galtator.app.domain.reminder.LegalDateConversion
import com.galtator.app.domain.reminder.LegalDateConversionResult
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Requires month.intValue to stay within 1..monthLabels.size, because the month field reads
 * monthLabels[month.intValue - 1]. Month 12 reads index 11, while a month of 0 or one past the
 * list would throw during composition. The same monthLabels list feeds the dropdown, so the caller
 * decides which labels go with the current sourceSystem.
 */
@Composable
internal fun LegalDateConverterDialogContent(
    yearText: MutableState<String>,
    resultText: MutableState<String?>,
    errorText: MutableState<String?>,
    dayText: MutableState<String>,
    sourceSystem: MutableState<LegalCalendarSystem>,
    month: MutableIntState,
    onDismiss: () -> Unit,
    monthMenuOpen: MutableState<Boolean>,
    monthLabels: List<String>,
    resetResult: () -> Unit,
) {
    // Scrolls vertically so the header, inputs, messages and button stay reachable when the dialog
    // is shorter than its content; children are spaced 14 dp apart.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.Outlined.SwapHoriz,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = GaltaTorColors.Gold400,
            )
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) lets the title block take the width left over after the icon and spacer,
            // which pushes the close button to the row's far edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "تبدیل تاریخ",
                    color = Color(0xFFF8F1DF),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
                Text(
                    "شمسی به میلادی و برعکس",
                    color = Color(0xFFF8F1DF).copy(alpha = 0.78f),
                    fontSize = 14.sp,
                )
            }
            // Closing only calls onDismiss; this composable clears none of the holders on close.
            IconButton(onClick = onDismiss) {
                Icon(Icons.Outlined.Close, contentDescription = "بستن")
            }
        }

        // Two-option segmented toggle: a rounded strip with 4 dp inner padding, holding one
        // equal-width tab per calendar system.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(GaltaTorColors.GlassSurfaceStrong)
                .padding(4.dp),
        ) {
            // Each pair maps a calendar system to its tab label. The tab whose system equals
            // sourceSystem.value gets the gold fill and dark text; the other stays transparent
            // with secondary text.
            listOf(
                LegalCalendarSystem.JALALI to "تاریخ شمسی",
                LegalCalendarSystem.GREGORIAN to "تاریخ میلادی",
            ).forEach { (system, label) ->
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp)
                        .clickable {
                            // Tapping a tab, even the already selected one, sets the source system
                            // and then resets month to 1 before clearing the result. Without the
                            // reset, the month index picked under one calendar would carry over
                            // into the other.
                            sourceSystem.value = system
                            month.intValue = 1
                            resetResult()
                        },
                    shape = RoundedCornerShape(13.dp),
                    color =
                        if (sourceSystem.value == system) GaltaTorColors.Gold400
                        else Color.Transparent,
                ) {
                    Text(
                        label,
                        color =
                            if (sourceSystem.value == system) GaltaTorColors.Navy950
                            else GaltaTorColors.TextSecondary,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.fillMaxSize().wrapContentHeight(Alignment.CenterVertically),
                    )
                }
            }
        }

        Text(
            "تاریخ مبدأ را وارد کنید",
            color = GaltaTorColors.Gold300,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
        )

        // Each keystroke goes through numericInput with 4 as its limit argument before it is
        // stored, and only then is the result reset. The year stays a String here and is handed to
        // convert as text.
        OutlinedTextField(
            value = yearText.value,
            onValueChange = {
                yearText.value = LegalDateConversion.numericInput(it, 4)
                resetResult()
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = LocalTextStyle.current.copy(
                fontSize = 17.sp,
                textAlign = TextAlign.Right,
            ),
            label = { Text("سال مبدأ") },
            placeholder = {
                Text(
                    if (sourceSystem.value == LegalCalendarSystem.JALALI) "مثلاً: 1403"
                    else "مثلاً: 2024"
                )
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )

        // The Box anchors the DropdownMenu to the month field, so the menu opens at that field
        // rather than elsewhere in the column.
        Box(modifier = Modifier.fillMaxWidth()) {
            // Tapping the field only opens the menu. The menu closes either through its own
            // dismiss request or when an item is picked.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(58.dp)
                    .clickable { monthMenuOpen.value = true },
                shape = RoundedCornerShape(15.dp),
                color = GaltaTorColors.GlassSurfaceStrong,
                border = BorderStroke(1.dp, GaltaTorColors.BorderSoft),
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 14.dp).fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        monthLabels[month.intValue - 1],
                        color = GaltaTorColors.TextPrimary,
                        modifier = Modifier.weight(1f),
                    )
                    Icon(
                        Icons.Outlined.ArrowDropDown,
                        contentDescription = null,
                        tint = GaltaTorColors.Gold300,
                    )
                }
            }
            DropdownMenu(
                expanded = monthMenuOpen.value,
                onDismissRequest = { monthMenuOpen.value = false },
            ) {
                // Menu positions are zero-based while month is one-based, so picking the third
                // entry (index 2) stores 3. The result is reset and the menu closed after the
                // month is stored.
                monthLabels.forEachIndexed { index, name ->
                    DropdownMenuItem(
                        text = { Text(name) },
                        onClick = {
                            month.intValue = index + 1
                            resetResult()
                            monthMenuOpen.value = false
                        },
                    )
                }
            }
        }

        // Same handling as the year field, with a limit argument of 2 passed to numericInput.
        OutlinedTextField(
            value = dayText.value,
            onValueChange = {
                dayText.value = LegalDateConversion.numericInput(it, 2)
                resetResult()
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = LocalTextStyle.current.copy(
                fontSize = 17.sp,
                textAlign = TextAlign.Right,
            ),
            label = { Text("روز مبدأ") },
            placeholder = { Text("مثلاً: 15") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )

        // Reading the state into a local val allows the null check to smart-cast it for the Text
        // below.
        val error = errorText.value
        if (error != null) {
            Text(
                error,
                color = GaltaTorColors.Error,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // The result card appears only while resultText is non-null, so resetResult or a failed
        // conversion removes it.
        val result = resultText.value
        if (result != null) {
            Surface(
                color = GaltaTorColors.GlassSurfaceStrong,
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(1.dp, GaltaTorColors.Gold400),
            ) {
                Text(
                    result,
                    color = GaltaTorColors.Gold200,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(14.dp).fillMaxWidth(),
                )
            }
        }

        // Conversion runs only on this press, never as the inputs change, so the shown text
        // reflects the inputs at the moment of the last press.
        Button(
            onClick = {
                runCatching {
                    // runCatching catches any exception thrown by convert and routes it to
                    // onFailure. The source system, raw year and day strings, and one-based month
                    // are passed unchanged.
                    LegalDateConversion.convert(
                        sourceSystem.value,
                        yearText.value,
                        month.intValue,
                        dayText.value,
                    )
                }.onSuccess { conversion: LegalDateConversionResult ->
                    // Shown as: day, month name, year and the target calendar's name.
                    val names =
                        if (conversion.targetSystem == LegalCalendarSystem.JALALI) monthNames
                        else gregorianMonthNames
                    // The calendar label names the target calendar, which is taken from the
                    // conversion result rather than from the source system.
                    val calendarLabel =
                        if (conversion.targetSystem == LegalCalendarSystem.JALALI) "شمسی"
                        else "میلادی"
                    // Example: with targetDay 15, targetMonth 3 and targetYear 2024, the text
                    // joins fa(15), names[2] and fa(2024) with spaces, then appends the calendar
                    // label in parentheses. targetMonth is treated as one-based, so names needs at
                    // least targetMonth entries.
                    resultText.value =
                        fa(conversion.targetDay) + " " + names[conversion.targetMonth - 1] + " " +
                            fa(conversion.targetYear) + " (" + calendarLabel + ")"
                    // Clears any earlier error so only the new result is shown.
                    errorText.value = null
                }.onFailure { e ->
                    errorText.value = e.message ?: "تاریخ واردشده معتبر نیست."
                    // Drops any previous result so a failed conversion never appears beside an
                    // older success. When the exception has no message, the fixed fallback text
                    // shown above is used instead.
                    resultText.value = null
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = GaltaTorColors.Gold400,
                contentColor = GaltaTorColors.Navy950,
            ),
        ) {
            // The button repeats the header title as its label, in extra-bold dark text on the
            // gold container.
            Text("تبدیل تاریخ", fontWeight = FontWeight.ExtraBold)
        }
    }
}
