/*
 * Draws the header for the cases section of search results, with a folder icon and a count of
 * matched cases.
 */
package com.galtator.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.LegalCaseUi

internal class MatchedCasesHeader(
    private val matchedCases: List<LegalCaseUi>,
) : @Composable (androidx.compose.foundation.lazy.LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        ResultHeader("پرونده\u200cها", Icons.Outlined.FolderOpen, matchedCases.size)
    }
}
