/*
 * Renders the legal tools hub with a callback for every tool, each of which records its own label,
 * then types a query into the search field. It checks that the hub reports two related tools for
 * that query, and that tapping one tile fires that tile's callback and no other.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2000dp")
class LegalToolsHubScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun searchNarrowsTheToolsAndATileOpensItsTool() {
        val opened = mutableListOf<String>()
        rule.setContent {
            // Each call to tap builds a click lambda that appends its own label to opened, so the
            // list shows exactly which callbacks ran and in what order.
            val tap = { name: String -> { opened += name } }
            LegalToolsHubScreen(
                0, "", tap("notices"), tap("back"), tap("profile"), tap("attorney"), tap("stamp"), tap("late"),
                tap("diya"), tap("mahr"), tap("execution"), tap("library"), tap("court"), tap("costs"), tap("calc"),
                tap("briefs"), tap("search"), tap("timeline"), tap("files"), tap("docs"), tap("case"), tap("client"),
                tap("reminder"), tap("docsHub"), tap("home"), tap("dashboard"), tap("calendar"), tap("settings"), tap("arbitration"),
            )
        }
        // The search field is found as the only node that accepts text input, with no test tag
        // needed.
        rule.onNode(hasSetTextAction()).performTextInput("دیه")
        rule.onNodeWithText("2 ابزار مرتبط پیدا شد", substring = true).assertExists()
        rule.onNodeWithText("محاسبه دیه").performClick()
        // Typing the query fired no callback, and the tap fired only the tile's own, so the list
        // holds that single label.
        assertEquals(listOf("diya"), opened)
    }
}
