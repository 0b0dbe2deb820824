/*
 * Checks that the database security gate, shown while a Compose state flag is false, is replaced
 * by the welcome screen once the flag turns true, and that the welcome screen's continue button
 * reaches its callback.
 */
package com.galtator.app.ui.screens

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun theDatabaseGateGivesWayToWelcomeOnceTheStoreIsOpen() {
        // A mutableStateOf delegate, so setting ready recomposes the content and switches screens;
        // a plain var would not.
        var ready by mutableStateOf(false)
        var continued = false
        rule.setContent {
            if (!ready) DatabaseSecurityGateScreen(errorCode = null, onClose = {})
            else WelcomeScreen(onContinueClick = { continued = true })
        }
        rule.onNodeWithText("در حال بررسی و حفاظت از اطلاعات محلی…").assertExists()
        // The next finder waits for the UI to go idle, so the welcome screen has been composed
        // before its button is looked up.
        ready = true
        rule.onNodeWithText("ورود به فضای حرفه‌ای").performClick()
        assertTrue(continued)
    }
}
