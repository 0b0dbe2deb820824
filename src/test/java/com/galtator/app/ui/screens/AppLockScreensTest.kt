/*
 * Walks the app lock flow on a real LocalAuthRepository. A PIN is set with the keypad on the
 * settings screen and then used to unlock ReturningLoginScreen. A state flag swaps the content
 * once onSetPin has stored the PIN, so both screens share the same repository and the same stored
 * PIN.
 */
package com.galtator.app.ui.screens

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.galtator.app.data.auth.LocalAuthRepository
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class AppLockScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aPinSetTwiceOnThePadUnlocksTheReturningLoginAndAWrongOneIsRefused() {
        val auth = LocalAuthRepository(rule.activity)
        var unlocking by mutableStateOf(false)
        var unlocked = false
        rule.setContent {
            if (!unlocking) {
                AppLockSettingsScreen(
                    onBack = {}, hasPin = auth.hasPin, biometricEnabled = false, verifyPin = auth::verifyPin,
                    onSetPin = { auth.setPin(it); unlocking = true }, onClearPin = {}, onBiometricEnabledChange = {},
                )
            } else {
                ReturningLoginScreen("وکیل", "", "", auth::verifyPin, onLogin = { unlocked = true })
            }
        }
        rule.onNodeWithText("همین حالا رمز تعیین کنم").performClick()
        // The PIN is entered twice, the second time as confirmation, each time by tapping its
        // digits and then the confirm button. hasPin is only checked after both rounds.
        repeat(2) {
            "2580".forEach { rule.onNodeWithText(it.toString()).performClick() }
            rule.onNodeWithText("تأیید").performClick()
        }
        assertTrue(auth.hasPin)

        // onNode expects exactly one text input on the login screen, which is the PIN field.
        val pin = rule.onNode(hasSetTextAction())
        pin.performTextInput("1357")
        rule.onNodeWithText("ورود با رمز عبور").performClick()
        rule.onNodeWithText("رمز عبور صحیح نیست.").assertExists()
        assertFalse(unlocked)

        // performTextInput adds to the existing text, so this unlocks only if the field was
        // emptied after the refused PIN.
        pin.performTextInput("2580")
        rule.onNodeWithText("ورود با رمز عبور").performClick()
        assertTrue(unlocked)
    }
}
