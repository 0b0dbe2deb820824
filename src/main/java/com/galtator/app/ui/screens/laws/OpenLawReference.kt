/*
 * Adapts openLaw into a (String) -> Unit callback that captures the preferences and the six screen
 * state holders, so a caller only supplies the law id. Each call forwards them in the same order,
 * with the id last.
 */
package com.galtator.app.ui.screens.laws

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

internal class OpenLawReference(
    private val prefs: SharedPreferences,
    private val selectedLawId: MutableState<String?>,
    private val selectedKey: MutableState<String?>,
    private val focusedDocumentId: MutableState<String?>,
    private val lawSearchText: MutableState<String>,
    private val lawArticleNumberText: MutableState<String>,
    private val page: MutableState<LawPage>
) : (String) -> Unit {
    override fun invoke(lawId: String) {
        openLaw(prefs, selectedLawId, selectedKey, focusedDocumentId, lawSearchText, lawArticleNumberText, page, lawId)
    }
}
