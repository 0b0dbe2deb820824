/*
 * Drives the Tehran court finder screen through two searches. The first, with an empty address,
 * must show a prompt to write one. The second, with a real address, must end showing the civil
 * court that the domain resolvers give for it. The expected court name is computed from
 * TehranDistrictAddressResolver and TehranCourtJurisdictionData, not written out, so the test
 * follows whatever those data tables hold.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.galtator.app.domain.legaltools.TehranCourtJurisdictionData
import com.galtator.app.domain.legaltools.TehranDistrictAddressResolver
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h4000dp")
class TehranCourtFinderScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun anAddressFindsItsCourtAndABlankOneIsRefused() {
        rule.setContent { TehranCourtFinderScreen(onBack = {}) }
        val search = "جست‌وجوی مکان و تشخیص منطقه"
        // Searching before any text is typed must produce the prompt, which is matched by
        // substring because it sits inside a longer message.
        rule.onNodeWithText(search).performClick()
        rule.onNodeWithText("آدرس را بنویسید", substring = true).assertExists()

        val address = "خیابان میرداماد، پلاک ۱۲"
        // The !! and the cast to Match make the test fail early if the address has no district or
        // the civil lookup returns another Resolution.
        val district = TehranDistrictAddressResolver.resolve(address)!!
        val court = (TehranCourtJurisdictionData.resolve(TehranCourtJurisdictionData.CaseCategory.CIVIL, district)
            as TehranCourtJurisdictionData.Resolution.Match).value.courtNameFa
        rule.onNode(hasSetTextAction()).performTextInput(address)
        rule.onNodeWithText(search).performClick()
        // The screen's lookup can finish after the click returns, so the test polls for up to
        // 5,000 ms until some node carries the court name.
        rule.waitUntil(5_000) { rule.onAllNodesWithText(court).fetchSemanticsNodes().isNotEmpty() }
    }
}
