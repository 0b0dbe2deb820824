package com.galtator.app.ui.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.notifications.ProfessionalComplianceState
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReminderCalendarScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun notificationCenterShowsComplianceItemsAndOpensReminders() {
        val summary = ProfessionalComplianceState(context).summary(LawyerProfile())
        var opened = false
        rule.setContent { ProfessionalNotificationCenterScreen(summary, {}, { opened = true }) }
        rule.onNodeWithText(summary.items.first().title).assertExists()
        rule.onNodeWithText("یادآوری\u200cهای حقوقی").performScrollTo().performClick()
        assertTrue(opened)
    }
}
