/*
 * Compose tests for GaltaTorPersianDateField and GaltaTorTimeField, each with its value held in
 * state that onValueChange writes back. The date test opens the picker from the field, moves one
 * month ahead, picks a day and confirms, and then expects a slash-formatted Jalali string. The
 * time tests check that the hour and minute parts are edited separately.
 */
package com.galtator.app.ui.components.date

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersianDateAndTimeFieldTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun pickingADayInThePickerShowsTheNewDateInTheField() {
        var value by mutableStateOf("1403/01/01")
        rule.setContent { GaltaTorPersianDateField(label = "تاریخ جلسه", value = value, onValueChange = { value = it }) }

        rule.onNodeWithText("1403/01/01").performClick()
        // One press of the next button moves from month 01 to 02, so picking 15 and confirming
        // gives 1403/02/15.
        rule.onNodeWithText("بعدی").performClick()
        // Picker days are labelled with Persian digits, while the field value uses Latin digits.
        rule.onNodeWithText("۱۵").performClick()
        rule.onNodeWithText("تأیید").performClick()

        assertEquals("1403/02/15", value)
        rule.onNodeWithText("1403/02/15").assertExists()
    }

    @Test
    fun typingTheHourKeepsTheMinute() {
        var value by mutableStateOf("08:15")
        rule.setContent { GaltaTorTimeField(label = "ساعت جلسه", value = value, onValueChange = { value = it }) }

        // The hour is its own text node, so replacing it leaves the minute 15 unchanged.
        rule.onNodeWithText("08").performTextReplacement("10")

        assertEquals("10:15", value)
    }

    @Test
    fun twoMinuteDigitsTypedRightAfterFocusAreBothKept() {
        var value by mutableStateOf("08:15")
        rule.setContent { GaltaTorTimeField(label = "ساعت جلسه", value = value, onValueChange = { value = it }) }
        // The clock is manual so the test controls how much time passes between focusing the
        // minute and typing.
        rule.mainClock.autoAdvance = false

        rule.onNodeWithText("15").performClick()
        rule.mainClock.advanceTimeByFrame()
        // After the first digit the minute node reads 4, so the first digit replaced the old
        // minute. The second digit, typed 100 ms later, is found by that new text and must be
        // appended, which gives 45.
        rule.onNodeWithText("15").performTextInput("4")
        rule.mainClock.advanceTimeBy(100)
        rule.onNodeWithText("4").performTextInput("5")

        assertEquals("08:45", value)
    }
}
