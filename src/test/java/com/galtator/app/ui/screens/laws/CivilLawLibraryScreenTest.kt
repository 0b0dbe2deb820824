/*
 * Tests the civil law library's text and article-number searches, the search snippet for an
 * amended article, and the ruling reader's link to the article it cites. Fields are taken by index
 * among editable nodes: the tests type phrases into index 0 and article numbers into index 1.
 * Search results arrive after the input, so the tests poll with waitUntil on count, which counts
 * the nodes containing a text. Two tests check LawSearchEngine and LawRulingReader directly
 * instead of going through the library screen.
 */
package com.galtator.app.ui.screens.laws

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LawSearchEngine
import com.galtator.app.domain.laws.LawSourceRef
import com.galtator.app.domain.laws.UnityRuling
import com.galtator.app.domain.laws.UnityRulingArticleLink
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CivilLawLibraryScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Counts nodes containing the text, so an article label with extra words after it still
     * counts.
     */
    private fun count(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun field(index: Int) = rule.onAllNodes(hasSetTextAction())[index]

    @Test
    fun theCivilCodeOpensAndItsTextIsSearched() {
        rule.setContent { CivilLawLibraryScreen(onBack = {}) }
        rule.onNodeWithText("قانون مدنی").performClick()
        // performImeAction submits the phrase, and a phrase with no match must bring up the
        // not-found message.
        field(0).performTextInput("بی‌ربط‌ترین عبارت")
        field(0).performImeAction()
        rule.onNodeWithText("ماده‌ای با این عبارت پیدا نشد.").assertExists()
        // The replacement phrase must list article 190 while leaving out a phrase the test expects
        // only among other articles.
        field(0).performTextReplacement("اهلیت طرفین")
        rule.waitUntil(5_000) { count("ماده 190") > 0 }
        assertEquals(0, count("قراردادهای خصوصی"))
        // Opening the hit must show the article's text and the action to copy its full text.
        rule.onNodeWithText("ماده 190", substring = true).performClick()
        rule.waitUntil(5_000) { count("مشروعیت جهت معامله") > 0 }
        rule.onNodeWithText("کپی متن کامل ماده").assertExists()
    }

    @Test
    fun anArticleIsFoundByItsNumber() {
        rule.setContent { CivilLawLibraryScreen(onBack = {}) }
        rule.onNodeWithText("قانون مدنی").performClick()
        // The number is typed in Persian digits, and the hit is then looked for in Persian digits
        // too.
        field(1).performTextInput("۱۹۰")
        field(1).performImeAction()
        rule.waitUntil(5_000) { count("ماده ۱۹۰") > 0 }
        // A different article number must not be listed, so the search returns the matching
        // article and not a spread of others.
        assertEquals(0, count("ماده ۲۱۹"))
    }

    @Test
    fun aSearchHitOfAnAmendedArticleShowsItsCurrentWording() {
        // Both the current and the historical wording contain the searched phrase, so the snippet
        // shows which one the search reads.
        val article = LawArticle(
            lawId = "civil", articleKey = "1", articleNumber = 1, title = "ماده 1",
            text = "مهلت اعتراض بیست روز است.", historicalText = "مهلت اعتراض ده روز بود.",
        )
        // The first list passed is empty, and single() requires exactly one hit from the one
        // article.
        val hit = LawSearchEngine.search("مهلت اعتراض", emptyList(), listOf(article)).single()
        assertEquals("مهلت اعتراض بیست روز است.", hit.snippet)
    }

    @Test
    fun aRulingOpensTheArticleItCites() {
        val ruling = UnityRuling(
            id = "r1", number = "۷۰۰", dateFa = "1399/05/01", authority = "هیئت عمومی", subject = "اهلیت",
            title = "رأی آزمون", summary = "خلاصه", fullText = "متن", source = LawSourceRef("منبع", "ناشر"),
            relatedArticles = listOf(UnityRulingArticleLink("civil", "190", relationNote = "شرط صحت معامله")),
        )
        var opened: Pair<String, String>? = null
        // The reader's open callback receives the law id and the article key of the linked
        // article.
        rule.setContent { LawRulingReader(ruling, mapOf("civil" to "قانون مدنی"), { law, key -> opened = law to key }, {}) }
        rule.onNodeWithText("در خصوص اهلیت").assertExists()
        // Tapping the relation note must open the linked article, passing its law id and key as
        // they are written in the link.
        rule.onNodeWithText("شرط صحت معامله").performClick()
        assertEquals("civil" to "190", opened)
    }
}
