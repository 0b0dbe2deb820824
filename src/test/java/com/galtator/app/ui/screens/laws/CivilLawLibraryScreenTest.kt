package com.galtator.app.ui.screens.laws

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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
class CivilLawLibraryScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    private fun count(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size

    @Test
    fun theCivilCodeOpensAndItsTextIsSearched() {
        rule.setContent { CivilLawLibraryScreen(onBack = {}) }
        rule.onNodeWithText("قانون مدنی").performClick()
        rule.waitUntil(5_000) { count("ماده ۱۰") > 0 }
        rule.onNode(hasSetTextAction()).performTextInput("بی‌ربط‌ترین عبارت")
        rule.onNodeWithText("نتیجه‌ای پیدا نشد.").assertExists()
        rule.onNode(hasSetTextAction()).performTextReplacement("اهلیت طرفین")
        rule.waitUntil(5_000) { count("ماده ۱۹۰") > 0 }
        assertEquals(0, count("قراردادهای خصوصی"))
        rule.onNodeWithText("ماده ۱۹۰").performClick()
        assertEquals(2, count("مشروعیت جهت معامله"))
    }
}
